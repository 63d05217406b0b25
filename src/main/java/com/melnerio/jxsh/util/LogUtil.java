/*
 * Wraps android.util.Log so each message is written only while the debug flag is on. The
 * one-argument and message-plus-Throwable forms build their tag from the calling class, method and
 * line via tag(), which runs only inside the isDebug check, so no stack is walked when logging is
 * off; the two-string forms and showLog use the tag they are given.
 */
package com.melnerio.jxsh.util;

import android.util.Log;

import com.melnerio.jxsh.application.MApplication;

public class LogUtil
{
    public static String tagPrefix = "StmMusicPlayer";
    /**
     * Read from MApplication.isDebug once, when LogUtil is initialized; later changes to that
     * field do not reach here.
     */
    private static boolean isDebug = MApplication.isDebug;

    private static String tag() {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        // Frame 0 is tag(), 1 the LogUtil method, 2 the code that logged, so tag() must be called
        // straight from a public logging method.
        StackTraceElement caller = elements[2];
        String tag = caller.getClassName();
        tag = tag.substring(tag.lastIndexOf(".") + 1, tag.length());
        tag = String
                .format("%s|cls:%s|method:%s|line:%s|", tagPrefix, tag,
                        caller.getMethodName(), caller.getLineNumber());
        return tag;
    }

    public static void v(String msg)
    {
        if (isDebug)
            Log.v(tag(), msg);
    }

    public static void v(String msg, Throwable tr)
    {
        if (isDebug)
            Log.v(tag(), msg, tr);
    }

    public static void d(String msg)
    {
        if (isDebug)
            Log.d(tag(), msg);
    }
    public static void d(String tag,String msg)
    {
        if (isDebug)
            Log.d(tag, msg);
    }
    public static void d(String msg, Throwable tr)
    {
        if (isDebug)
            Log.d(tag(), msg, tr);
    }

    public static void i(String msg)
    {
        if (isDebug)
            Log.i(tag(), msg);
    }

    public static void i(String msg, Throwable tr)
    {
        if (isDebug)
            Log.i(tag(), msg, tr);
    }

    public static void w(String msg)
    {
        if (isDebug)
            Log.w(tag(), msg);
    }

    public static void w(String msg, Throwable tr)
    {
        if (isDebug)
            Log.w(tag(), msg, tr);
    }

    public static void e(String msg)
    {
        if (isDebug)
            Log.e(tag(), msg);
    }
    public static void e(String tag,String msg)
    {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void e(String msg, Throwable tr)
    {
        if (isDebug)
            Log.e(tag(), msg, tr);
    }
    public static void showLog(String tag,String msg){
        if (isDebug)
             Log.i(tag,msg);
    }

}
