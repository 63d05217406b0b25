/*
 * Inflates the reward-video layout and registers this activity as click handler for its load and
 * show buttons; in onCreate initListener runs before initAd, and onClick tells the buttons apart
 * by view id.
 */
package com.talbenia.kankanzhuan.mvp.ui.mobius;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;

public class RewardVideoAdActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_reward_video);
        initListener();
        initAd();
    }

    private void initAd() {

    }

    private void initListener() {
        findViewById(R.id.btnLoadAd).setOnClickListener(this);
        findViewById(R.id.btnShowAd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLoadAd) {
        }
    }


}
