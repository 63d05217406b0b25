package com.melnerio.jxsh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melnerio.jxsh.application.MApplication;

/**
 * The app's stored settings (log-in state, session, user, cached config) in one
 * SharedPreferences file of the running application.
 */
public class SPUtils {

    private static final String SP_NAME = "jxsh_sp";
    private static final String CLASS_SUFFIX = "#class";
    private static SPUtils instance;

    public static synchronized SPUtils instance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return MApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getStringKey(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setStringKey(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBooleanKey(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBooleanKey(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the object as JSON with its class name; null removes it.
     */
    public void saveObject(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object == null) {
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, new Gson().toJson(object))
                    .putString(key + CLASS_SUFFIX, object.getClass().getName());
        }
        editor.apply();
    }

    /**
     * The object saved under key, or null when there is none (or its class no longer reads it).
     */
    public Object getObject(String key) {
        String json = sp().getString(key, null);
        String className = sp().getString(key + CLASS_SUFFIX, null);
        if (json == null || className == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Class.forName(className));
        } catch (Exception e) {
            return null;
        }
    }
}
