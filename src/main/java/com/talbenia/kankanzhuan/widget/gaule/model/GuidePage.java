package com.talbenia.kankanzhuan.widget.gaule.model;

import android.view.View;

import com.talbenia.kankanzhuan.widget.gaule.listener.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a NewbieGuide: the views it highlights, the hint layout laid over the screen and
 * what a tap does.
 */
public class GuidePage {
    public List<View> highLights = new ArrayList<>();
    public int layoutRes;
    /** The highlighted area shows the screen beneath instead of the dim layer. */
    public boolean selectedAreaToBackground;
    /** A tap anywhere, not only on a highlighted view, ends the page. */
    public boolean everywhereCancelable;
    public OnClickListener onClickListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        if (view != null) highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setSelectedAreaToBackground(boolean selectedAreaToBackground) {
        this.selectedAreaToBackground = selectedAreaToBackground;
        return this;
    }

    public GuidePage setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }
}
