/*
 * Checks and requests runtime permissions for one context and reports the outcome through two
 * listener interfaces. execute chooses the path by API level: below 23 it calls onPerm6Before
 * directly; otherwise dynamicImpowerPerm either calls onPerm6AfterGranted when all permissions are
 * held or asks the system. In that case the activity must pass the grant array to
 * onRequestPermResult, which calls onPermGranted or onPermDenied. getInstance keeps one shared
 * instance, which is replaced when the context's class changes. Listeners have to be set before
 * the calls that use them.
 */
package com.melnerio.jxsh.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melnerio.jxsh.util.callback.MyPermDealCallback;
import com.melnerio.jxsh.util.callback.MyPermResultCallback;

/**
 * 权限申请类
 */
public class PermHelper {

    /**
     * The shared instance, holding the context and listeners from whenever it was last created.
     */
    private static PermHelper permHelper;
    private Context context;

    private MyPermResultCallback onPermResultListener;

    private MyPermDealCallback onPermDealListener;

    public PermHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * For a context of the same class the existing instance is returned with its old context and
     * listeners, so a second object of the same activity class gets the first object's context.
     */
    public static PermHelper getInstance(Context context) {
        synchronized (PermHelper.class) {
            if (permHelper == null) {
                permHelper = new PermHelper(context);
            } else {
                //实例类名与传入context的类名不一致时重新创建实例
                if (!TextUtils.equals(permHelper.getContext().getClass().getCanonicalName(), context.getClass().getCanonicalName())) {
                    permHelper = null;
                    permHelper = new PermHelper(context);
                }
            }
        }
        return permHelper;
    }

    /**
     * 申请权限总方法
     *
     * @param perms 权限数组
     * @param code  权限请求码
     */
    public void execute(String[] perms, int code) {
        // 判断运行设备的版本是否>=23
        if (Build.VERSION.SDK_INT >= 23) {
            dynamicImpowerPerm(perms, code);
        } else {
            //设备版本<23时业务方法
            if (onPermDealListener != null) {
                onPermDealListener.onPerm6Before();
            }
        }
    }

    /**
     * 动态赋予权限总方法
     *
     * @param perms 权限名称
     * @param code  请求码
     */
    public void dynamicImpowerPerm(String[] perms, int code) {
        // Set when at least one permission is missing; the request then asks for the whole array,
        // including permissions already granted.
        boolean flag = false;
        // 检查是否被授予过相应权限
        for (int perm = 0; perm < perms.length; perm++) {
            if (ContextCompat.checkSelfPermission(context, perms[perm]) != PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        }
        // The request path casts the context to Activity, so this branch needs an Activity
        // context.
        if (flag) {
            // 没有相应权限，去申请权限，弹出权限申请提示框
            ActivityCompat.requestPermissions((Activity) context, perms, code);
        } else {
            //有相应权限 业务方法
            if (onPermDealListener != null) {
                onPermDealListener.onPerm6AfterGranted();
            }
        }
    }


    /**
     * 权限请求回调结果处理方法
     */
    public void onRequestPermResult(int[] grantResults) {
        // An empty result array, as after a cancelled request, sets flag true and counts as
        // denied.
        boolean flag = grantResults.length == 0;
        // A single denied entry makes the whole result denied; for example, [GRANTED, DENIED]
        // leads to onPermDenied.
        for (int res = 0; res < grantResults.length; res++) {
            // 判断是否所有的权限都已经授予了
            if (grantResults[res] == PackageManager.PERMISSION_DENIED) {
                flag = true;
            }
        }
        if (flag) {
            //没有相应权限  更新界面等业务
            if (onPermResultListener != null) {
                onPermResultListener.onPermDenied();
            }
        } else {
            //有对应权限  业务方法
            if (onPermResultListener != null) {
                onPermResultListener.onPermGranted();
            }
        }
    }

    /**
     * 设置权限回调监听
     */
    public PermHelper setOnPermResultListener(MyPermResultCallback l) {
        this.onPermResultListener = l;
        // Returns this so the setters can be chained after getInstance.
        return this;
    }

    /**
     * 设置权限处理监听
     */
    public PermHelper setOnPermDealListener(MyPermDealCallback l) {
        this.onPermDealListener = l;
        // Returns this for chaining; the listener is only used by execute and dynamicImpowerPerm,
        // not by onRequestPermResult.
        return this;
    }

}
