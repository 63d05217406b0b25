/*
 * Runs a two-step walkthrough over a fixed screen layout. onCreate binds the views, hides the
 * bottom view and calls InitTwoGuide, which shows the first guide overlay only while guide is
 * still null. Clicking that overlay swaps the first panel for the second with slide animations,
 * reveals the bottom view and chains into InitThreeGuide. The overlay InitThreeGuide shows closes
 * the activity when clicked. The back and close icons in the top bar both end the activity
 * directly.
 */
package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.widget.gaule.NewbieGuide;
import com.talbenia.kankanzhuan.widget.gaule.listener.OnClickListener;
import com.talbenia.kankanzhuan.widget.gaule.model.GuidePage;

public class BeginnerGuide extends AppCompatActivity implements View.OnClickListener {

    public ImageView TopBack;
    public ImageView TopFinsh;
    public TextView TopTitle;
    public View BTView;

    public LinearLayout ll_first;
    public LinearLayout ll_second;

    /**
     * Assigned in both guide methods. InitTwoGuide treats null as the sign that the first overlay
     * has not been shown yet, so a second call to it does nothing.
     */
    public NewbieGuide guide;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BeginnerGuide.class));
    }


    /**
     * Unlike InitTwoGuide, this has no null check: it reassigns guide and shows its overlay on
     * every call. It is reached from the first overlay's click, and its own click finishes the
     * activity.
     */
    public void InitThreeGuide() {

       guide = new NewbieGuide();
       NewbieGuide.with(this).setLabel("InitThreeGuide").alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(BTView).setLayoutRes(R.layout.sdk_widget_guide_dailynews_list_item_three)
                                            .setSelectedAreaToBackground(true).setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onGauleClick(View view) {
                                                    finish();
                                                }
                                            }).setEverywhereCancelable(true))
                .show();

    }

    public void InitTwoGuide(){
        if(guide==null)
        {
            guide = new NewbieGuide();
            NewbieGuide.with(this).setLabel("InitTwoGuide").alwaysShow(true).addGuidePage(GuidePage.newInstance().addHighLight(BTView).setLayoutRes(R.layout.sdk_widget_guide_dailynews_list_item_two)
                    .setSelectedAreaToBackground(true).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onGauleClick(View view) {

                            // The animations are attached before the visibility changes, so
                            // ll_first slides out and ll_second slides in when the layout redraws
                            // with the new visibilities.
                            ll_first.setAnimation(AnimationUtils.makeOutAnimation(BeginnerGuide.this,true));
                            ll_second.setAnimation(AnimationUtils.makeInAnimation(BeginnerGuide.this,true));
                            ll_first.setVisibility(View.GONE);
                            ll_second.setVisibility(View.VISIBLE);
                            BTView.setVisibility(View.VISIBLE);
                            // Calling this here keeps the steps in order. The second overlay
                            // appears only after the first is clicked and after the bottom view it
                            // highlights has been made visible.
                            InitThreeGuide();
                        }
                    }).setEverywhereCancelable(true))
                    .show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.sdk_guide_beginner_main_layout);

        TopBack=(ImageView)findViewById(R.id.back_news_iv);
        TopFinsh=(ImageView)findViewById(R.id.finsh_page_iv);
        TopTitle=(TextView)findViewById(R.id.news_title_tv);
        BTView=(View)findViewById(R.id.sdk_activity_guide_bottom_view);

        TopTitle.setText(getString(R.string.str_sdk_beginner_guide_title));


        ll_first=(LinearLayout)findViewById(R.id.ll_first);
        ll_second=(LinearLayout)findViewById(R.id.ll_second);
        // The bottom view starts hidden and becomes visible only once the first guide step is
        // clicked.
        BTView.setVisibility(View.GONE);



        // Both top-bar icons route to onClick, where either one finishes the activity.
        TopBack.setOnClickListener(this::onClick);
        TopFinsh.setOnClickListener(this::onClick);
        InitTwoGuide();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_news_iv) {
            finish();
        } else if (v.getId() == R.id.finsh_page_iv) {
            finish();
        }
    }
}
