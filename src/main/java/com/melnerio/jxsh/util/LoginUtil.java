/*
 * Checks a stored loginState flag, defaulting to false when absent; if it is false, opens the
 * login screen and returns false at once without waiting for the login.
 */
package com.melnerio.jxsh.util;

import android.content.Context;

/**
 * 登录工具类
 */
public class LoginUtil {
    public static boolean wechatLoginStatusThisTime = false;
    /**
     * 没有登录的话跳转至登录页面
     * @return 是否已登录
     */
    public static boolean loginIntent(Context context){
       boolean isLogin = SPUtils.instance().getBooleanKey("loginState", false);
        if (!isLogin){
            JumpActivityUtils.openLoginActivity(context);
        }
        return isLogin;
    }
}
