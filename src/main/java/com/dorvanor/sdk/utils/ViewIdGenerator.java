package com.dorvanor.sdk.utils;

import android.view.View;

/**
 * Ids for views built in code.
 */
public class ViewIdGenerator {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
