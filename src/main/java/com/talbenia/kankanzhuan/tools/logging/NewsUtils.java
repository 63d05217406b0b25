package com.talbenia.kankanzhuan.tools.logging;

import android.text.TextUtils;

import com.talbenia.kankanzhuan.entity.entry.LadderRewards;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.tools.preference.PreferenceUtil;

import java.util.List;
import java.util.UUID;

/**
 * Request fields shared by every call, and the last task and ladder lists the home view loaded.
 */
public class NewsUtils {
    private static final String KEY_DEVICE_UUID = "kkz_device_uuid";

    /** 最近一次加载的每日任务列表 */
    public static List<NewsTaskList> mTaskList;
    /** 最近一次加载的阶梯奖励列表 */
    public static List<LadderRewards> mLadderRewardsList;

    /**
     * A random id made on first use and kept in the SDK preferences, so it stays the same across
     * starts without reading any hardware identifier.
     */
    public static synchronized String getDeviceUuid() {
        String uuid = PreferenceUtil.getDataStr(KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.saveData(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    public static String getAppPackageName() {
        return KanNewsSDK.app.getPackageName();
    }

    /** Current time in milliseconds. */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }
}
