/*
 * Shows a screen holding a container for native feed ads: onCreate inflates the layout and keeps a
 * reference to the container, and a click on the native_ad view removes every child view from it.
 */
package com.talbenia.kankanzhuan.mvp.ui.mobius;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;

/**
 * 原生广告
 */
public class FeedAdActivity extends AppCompatActivity implements View.OnClickListener {

    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_main_feed_ad_activity);
        adContainer = findViewById(R.id.ad_container);
        // Registered after adContainer is looked up, so onClick never sees the field unset.
        findViewById(R.id.native_ad).setOnClickListener(this);

    }

    private float getScreenWidth() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.native_ad) {
            adContainer.removeAllViews();
        }
    }
}
