/*
 * Shared constants: intent, preference and jump keys, two status codes, SDK app ids and keys, and
 * one package-based file name. All fields are static and final. Every one except apkName is a
 * compile-time constant, so reading those does not initialize the class.
 */
package com.melnerio.jxsh.config;

import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.util.VersionUtils;

public class Constants {
    public static final String OBJ_BEAN = "OBJ_BEAN";
    public static final String INVITE_CODE = "testKey";
    public static final int code = 200;
    public static final int noNetworkCode = 500;

    /**
     * Built when the class is initialized from the running app's package name, so the first access
     * to apkName triggers the MApplication.getInstance() call and fixes the value for the rest of
     * the process.
     */
    public static final String apkName = "jixiangshenghuo" + VersionUtils.packageName(MApplication.getInstance());

    public static final String sp_token = "token";

    /**
     * 分享到微信
     */
    public static final String AppID = "YOUR_WECHAT_APP_ID";
    public static final String AppSECRET = "";

    /**
     * 二维码内容
     **/
    //intent常量
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    /**
     * Intent and preference keys are matched as plain strings, so renaming a value here changes
     * what every reader looks up.
     */
    public static final String STR_UPDATE_TYPE = "UPDATE_TYPE";
    public static final String STR_UPDATE_ADDRESS = "UPDATE_ADDRESS";
    public static final String SP_ADDRES_BEAN
            = "SP_ADDRES_BEAN";
    public static final int INT_UPDATE_ADDRESS = 10000;
    public static final String STR_JF = "jf";
    public static final String STR_MD = "md";

    /**
     * 广点通
     */
    public static final String GDTAdSdk_APPID = "YOUR_GDT_APP_ID";
    /**
     * 穿山甲
     */
    public static final String TTAdSdk_APPID = "YOUR_TT_APP_ID";

    /**
     * The kkZ entry is the only SDK entry with both an app id and an app key.
     */
    public final static String kkZSdk_APPID = "YOUR_KKZ_APP_ID";
    public final static String kkZSdk_AppKey = "YOUR_KKZ_APP_KEY";

    /**
     * Unlike the other SDK ids, this one is a long rather than a String.
     */
    public final static long kSAdSdk_APPID = 0L;

    public final static String YYHBSdk_APPID = "YOUR_YYHB_APP_ID";

    public static final String SS_APPID = "YOUR_SS_APP_ID";


    /**
     * 积分商城跳转使用常量
     */
    public static final String STR_GOODS_ID = "STR_GOODS_ID";
    public static final String STR_GOODS_URL = "STR_GOODS_URL";
    public static final String STR_JUMP_TYPE = "STR_JUMP_TYPE";
    public static final String STR_JUMP_NUM = "STR_JUMP_NUM";
    public static final String STR_JUMP_NAME = "STR_JUMP_NAME";
    public static final String STR_NUM = "NUM";

    public static final String BXMSDK_APPID1 = "YOUR_BXM_APP_ID_1";
    public static final String BXMSDK_APPID2 = "YOUR_BXM_APP_ID_2";
    public static final String BXMSDK_APPID3 = "YOUR_BXM_APP_ID_3";
    public static final String BXMSDK_APPID4 = "YOUR_BXM_APP_ID_4";
    public static final String BXMSDK_APPID5 = "YOUR_BXM_APP_ID_5";
    public static final String BXMSDK_APPID6 = "YOUR_BXM_APP_ID_6";


}
