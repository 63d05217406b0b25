/*
 * Installs itself as the process's default uncaught-exception handler and reports crashes that
 * involve the SDK before passing them on. init must run first: it stores the application context
 * and the handler that was installed before, and uncaughtException uses both. A crash is reported
 * only when its printed stack trace, which includes frames, messages and causes, contains the SDK
 * package name. It is sent as a device error log plus a track event with id 53 and value "1".
 */
package com.talbenia.kankanzhuan.tools.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talbenia.kankanzhuan.entity.entry.ErrorLogBean;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception hook. A crash whose stack passes through the SDK's own classes is reported
 * (error log plus tracking event 53) before the previous handler takes over as usual.
 */
public class CrashHandlerUtils implements Thread.UncaughtExceptionHandler {
    private static final String SDK_PACKAGE = "com.talbenia.kankanzhuan";
    private static CrashHandlerUtils instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandlerUtils getInstance() {
        if (instance == null) {
            instance = new CrashHandlerUtils();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this handler is already installed keeps a second init from saving it as
        // its own previous handler, which would make uncaughtException call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String trace = stackTrace(throwable);
            if (context != null && trace.contains(SDK_PACKAGE)) {
                ErrorLogBean bean = new ErrorLogBean();
                bean.setPhoneBrand(Build.BRAND);
                bean.setPhoneModel(Build.MODEL);
                bean.setVersionRelease(Build.VERSION.RELEASE);
                bean.setDeviceName(Build.DEVICE);
                bean.setDeviceManufacturer(Build.MANUFACTURER);
                bean.setDeviceBoard(Build.BOARD);
                bean.setPhoneDetail(Build.FINGERPRINT);
                bean.setErrorMessage(trace);
                HttpCreatManager.getInstance(context).AppError(JSON.toJSONString(bean));
                HttpCreatManager.getInstance(context).AppTrack(53, "1");
            }
        } catch (Throwable reportError) {
            Log.e("KanNewsSDK-crash", "report failed", reportError);
        }
        // With no earlier handler, nothing runs after the report.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
