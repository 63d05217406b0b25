/*
 * The constructor swaps any given context for the application one, so keeping a checker never
 * keeps the caller alive.
 */
package com.melnerio.jxsh.util;

import android.content.Context;

/**
 * 动态权限检查（持有应用级 Context，不持有 Activity）。
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }
}
