/*
 * Hosts a reward-video ad for either a banner task or a daily-news task, picked by which
 * serializable extra the launching Intent carries. Each static start overload stores one task
 * under its own key. onCreate reads both keys and hands the qualifying task, with this activity,
 * to the matching moder. When neither task qualifies, the content layout stays visible.
 */
package com.talbenia.kankanzhuan.mvp.ui.mobius;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.mvp.moder.mobius.RewardVideoAdBannerModer;
import com.talbenia.kankanzhuan.mvp.moder.mobius.RewardViderAdDailyNewsModer;

/**
 * 激励视频广告 BaseActivity
 */
public class RewardVideoAdBastActivity extends AppCompatActivity {
    public LinearLayout mContentLayout;

    public BannerTaskList BTask;
    public NewsTaskList NTask;

    public RewardVideoAdBannerModer BVABModer;
    public RewardViderAdDailyNewsModer BVANModer;


    /**
     * Uses the "BannerTaskList" key that onCreate casts back, so the task travels as a
     * Serializable extra.
     */
    public static void start(Context context, BannerTaskList Task) {
        Intent intent = new Intent(context, RewardVideoAdBastActivity.class);
        intent.putExtra("BannerTaskList", Task);
        context.startActivity(intent);
    }

    public static void start(Context context, NewsTaskList Task) {
        Intent intent = new Intent(context, RewardVideoAdBastActivity.class);
        intent.putExtra("NewsTaskList", Task);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_main_reward_video_ad_activity);
        mContentLayout = findViewById(R.id.sdk_main_reward_video_ad_content_layout);

        BTask = (BannerTaskList) getIntent().getSerializableExtra("BannerTaskList");
        NTask = (NewsTaskList) getIntent().getSerializableExtra("NewsTaskList");


        // Banner tasks take priority when both extras are present. A news task counts only with a
        // non-empty task id and url; for example, an empty url falls through to the visible
        // layout.
        if (BTask != null) {
            //启用 banner 类型的激励广告
            mContentLayout.setVisibility(View.INVISIBLE);
            BVABModer = new RewardVideoAdBannerModer(BTask, this);
        } else if (NTask != null && !TextUtils.isEmpty(NTask.getTaskId()) && !TextUtils.isEmpty(NTask.getUrl())) {
            //启用首页的激励广告
            mContentLayout.setVisibility(View.INVISIBLE);
            BVANModer = new RewardViderAdDailyNewsModer(NTask, this);

        } else {
            mContentLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
