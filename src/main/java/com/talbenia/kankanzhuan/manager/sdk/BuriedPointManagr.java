/*
 * Detects whether any of ten quick-app package names, read from string resources, is installed,
 * and reports the answer as tracking event 101 through HttpCreatManager. Both detection methods
 * store the given context in a static field. startFunction uses that stored context, so a
 * detection call must run before it. isMobileSpExist also caches the result in isHasQuick.
 */
package com.talbenia.kankanzhuan.manager.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.talbenia.kankanzhuan.R;

import java.util.List;

public class BuriedPointManagr {
    /**
     * A static context shared by both detection methods and read by startFunction; it is null
     * until one of them runs.
     */
    public  static  Context context;

    /**
     * The boxed result of the last isMobileSpExist call; it is null before any call, so unboxing
     * it then would throw.
     */
    public static Boolean isHasQuick;
    public static boolean isMobileSpExist(Context mContext){
        context = mContext;
        isHasQuick = isMobile_spExist(context);
        // Uses the same log tag as HttpCreatManager, so both classes' messages appear together
        // under one filter.
        Log.d("HttpClientCreat", "isMobileSpExist------>"+isHasQuick);
        return isHasQuick;
    }

    //检查设备上是否安装了快应用相关的包
    public static boolean isMobile_spExist(Context context) {
        // Overwrites the shared context even on a direct call, so startFunction uses whichever
        // context was passed most recently.
        BuriedPointManagr.context = context;
        //无指定类型获取手机里所有的应用看手机里是否有对应的应用包名的
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);

            // Names come from string resources and are matched ignoring case. A package matching
            // any listed name returns true at once. false means no
            // listed name was found.
            if (packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_mini))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_oppo))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_vivo))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_huawei))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_meizu))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_gionee))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_zte))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_hisense))) {
                return true;
            }else if(packageInfo.packageName.equalsIgnoreCase(BuriedPointManagr.context.getResources().getString(R.string.str_quick_pagename_lenovo))) {
                return true;
            }
        }
        // Reached when the installed list is empty or no package matched any of the ten names.
        return false;
    }

    /**
     * Returns AppTrack's boolean unchanged; isSupport only picks the value string that is sent.
     */
    public static boolean startFunction(boolean isSupport) {

        if (isSupport){
            // Code 101 is device.quickApp in TrackEnum; "1" reports that a quick-app package was
            // found.
            boolean IQuick = HttpCreatManager.getInstance(context).AppTrack(101,"1");
            return IQuick;
        }else {
            // "0" reports that none of the listed packages was found.
            boolean IQuick = HttpCreatManager.getInstance(context).AppTrack(101,"0");
            return IQuick;
        }
    }
}
