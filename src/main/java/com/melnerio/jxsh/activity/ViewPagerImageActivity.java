/*
 * Shows a list of image URLs as a full-screen gallery the user can swipe through. initData reads
 * the list and the start index from the intent, builds one ZoomImageView per image loaded by
 * Glide, and opens the pager at that index. Tapping an image, the background or the close button
 * ends the activity. Each page change updates the "n/total" counter.
 */
package com.melnerio.jxsh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.adapter.ViewPagerImageAdapter;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_imgList;
    private List<String> list;
    private ArrayList<View> views;
    private ViewPagerImageAdapter guidePageAdapter;
    private RelativeLayout rl_view;

    private ImageView img_finish;
    private TextView tv_position;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewpagerimage_layout;
    }


    @Override
    protected void initView() {
        vp_imgList=getViewById(R.id.vp_imgList);
        tv_position=getViewById(R.id.tv_position);
        rl_view=getViewById(R.id.rl_view);
        img_finish=getViewById(R.id.img_finish);
    }

    @Override
    protected void initData() {

        // The intent must carry imgList, because its size is read without a null check.
        list=getIntent().getStringArrayListExtra("imgList");
        int position=getIntent().getIntExtra("position",0);
        // The counter is 1-based: start index 0 with three images shows "1/3".
        tv_position.setText((position+1)+"/"+list.size());
        views=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // All views are created up front, one per URL, and passed to the adapter as a fixed
            // list.
            ZoomImageView imageView = new ZoomImageView(this);
            // DiskCacheStrategy.ALL caches both the source and the decoded bitmap on disk, so
            // reopening the same URL can be served from disk.
            Glide.with(this)
                    .asBitmap()
                    .load(list.get(i))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            views.add(imageView);
        }
        guidePageAdapter=new ViewPagerImageAdapter(views);
        vp_imgList.setAdapter(guidePageAdapter);
        vp_imgList.setCurrentItem(position);
    }

    @Override
    protected void initListener() {
        vp_imgList.addOnPageChangeListener(this);
        rl_view.setOnClickListener(this);
        img_finish.setOnClickListener(this);
    }

    @Override
    protected void getViewOnClick(View view) {
        switch (view.getId()){
            case R.id.img_finish:
                finish();
                break;
            case R.id.rl_view:
                finish();
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so the second page shows "2/" followed by the total.
        tv_position.setText((position+1)+"/"+list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
