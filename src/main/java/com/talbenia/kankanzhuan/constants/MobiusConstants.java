/*
 * Holds app-wide settings in static fields: two fixed limits, one shared list of MConstants
 * entries, and ad slot id strings that start empty and can be reassigned. Every mutable field is
 * static and public, so all callers read and write the same values, and nothing here synchronizes
 * access.
 */
package com.talbenia.kankanzhuan.constants;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.ArrayList;
import java.util.List;

public class MobiusConstants implements LiveEvent {
    /**
     * Pairs a numeric type with an ad code. Both fields are nullable (Integer and String), so
     * getType can return null and unboxing it to int would throw.
     */
    public static class MConstants implements LiveEvent {
        public Integer type;
        public String adCode;

        public String getAdCode() {
            return adCode;
        }

        public Integer getType() {
            return type;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
    /**
     * 执行的任务量
     */
    public static  final int ITEMS_COUNT = 15;
    /**
     * 广告轮训次数
     */
    public static final int AD_COUNT = 5;
    /**
     * Shared and mutable. getAdList returns this same instance, so entries added through it are
     * seen by every reader.
     */
    public static List<MobiusConstants.MConstants> AdList = new ArrayList<>();

    public static List<MConstants> getAdList() {
        return AdList;
    }

    /**
     * 聚合广告位
     */
    public static String BANNER_ID = "";
    public static String SPLASH_ID = "";

    public static String REWARD_VIDEO_ID = "";
    public static String INTERSTITIAL_ID = "";
    public static String FULLSCREEN_ID = "";
    public static String DRAW_ID = "";

    public static String FEED_EXPRESS_ID = "";
    public static String FEED_NATIVE_ID = "";
    public static String MEDIA_ID = "";
}
