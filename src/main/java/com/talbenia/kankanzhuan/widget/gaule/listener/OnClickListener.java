package com.talbenia.kankanzhuan.widget.gaule.listener;

import android.view.View;

/**
 * Tap on a guide page (see NewbieGuide); view is the page's first highlighted view, or the
 * overlay when the page has none.
 */
public interface OnClickListener {
    void onGauleClick(View view);
}
