/*
 * Reads and writes the SDK's private SharedPreferences file, opened from KanNewsSDK.app on every
 * call, so KanNewsSDK.app must be set before any method runs. The getters read the raw stored
 * value through getAll and convert it. A key saved as one type can therefore be read as another
 * instead of throwing ClassCastException.
 */
package com.talbenia.kankanzhuan.tools.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

/**
 * The SDK's own SharedPreferences file, opened from KanNewsSDK.app.
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "kankanzhuan_sdk";

    private static SharedPreferences sp() {
        return KanNewsSDK.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Long, Boolean and Float under their own type; anything else is
     * stored as its text.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // A null value removes the key, so a later getter returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as text; for example, Double 1.5 becomes "1.5", which
            // getDataInt and getDataLong then fail to parse and answer with the default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    public static String getDataStr(String key) {
        return getDataStr(key, "");
    }

    public static String getDataStr(String key, String defValue) {
        Object value = sp().getAll().get(key);
        // Any stored type comes back as text, e.g. Integer 5 as "5"; the one-argument form returns
        // an empty string for a missing key.
        return value == null ? defValue : value.toString();
    }

    public static int getDataInt(String key) {
        return getDataInt(key, 0);
    }

    public static int getDataInt(String key, int defValue) {
        Object value = sp().getAll().get(key);
        // Long and Float values are narrowed, e.g. 2.7f gives 2; a Boolean or unparsable text
        // gives defValue.
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                // trim lets " 42 " parse as 42.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defValue;
    }

    /**
     * A value saved as text (for example seconds formatted by the fast-app page) is parsed.
     */
    public static long getDataLong(String key, long defValue) {
        Object value = sp().getAll().get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defValue;
    }
}
