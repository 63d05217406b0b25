/*
 * A ViewGroup whose onLayout is empty, so it positions none of its children.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.view.ViewGroup;

/**自定义布局之ViewGroup
 */
public class MViewGroup extends ViewGroup {
    public MViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }
}
