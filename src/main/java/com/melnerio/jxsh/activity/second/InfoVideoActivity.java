/*
 * Plays a remote MP4 in a VideoView, on a screen with a back button, a purchase label and a pair
 * of play and pause icons. initView looks up the views. initData sets the label, points the
 * VideoView at a file under BASE_URL and starts playback. initListener wires the back button and
 * the icons. Clicking play or pause swaps which of the two icons is visible, so exactly one of
 * them shows after either is clicked.
 */
package com.melnerio.jxsh.activity.second;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;

public class InfoVideoActivity extends BaseActivity {

    private TextView tv_back;

    private TextView mTvSaleStatus;
    private ImageView mIvPlayBtn;
    private ImageView mIvPause;
    private VideoView videoView;

    /**
     * File names are appended directly, as in BASE_URL + "5.mp4", so the trailing slash is
     * required.
     */
    public static String BASE_URL = "http://203.0.113.10/";

    @Override
    protected void initView() {
        tv_back = findViewById(R.id.tv_back);

        mTvSaleStatus = findViewById(R.id.tv_sale_status);
        mIvPlayBtn = findViewById(R.id.iv_play_btn);
        mIvPause = findViewById(R.id.iv_pause);
        videoView = findViewById(R.id.video);
        //购买
        mTvSaleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void initData() {

        // Uses mTvSaleStatus from initView, so initView must have run before this method.
        mTvSaleStatus.setEnabled(true);
        mTvSaleStatus.setText("购买");
        mTvSaleStatus.setBackgroundResource(R.drawable.shape_bg_mi_box_radius24);

        //网络视频
        Uri uri = Uri.parse(BASE_URL + "5.mp4");

        videoView.setVideoURI(uri);

        // 创建MediaController对象
        MediaController mediaController = new MediaController(this);
        // The MediaController's own play, pause and seek controls work alongside the custom icons.
        videoView.setMediaController(mediaController);

        // 聚焦
        videoView.requestFocus();

        // Loading is asynchronous, so the prepared, completion and error listeners set below still
        // receive events for this playback.
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The play icon is enabled only once the media is ready.
                mIvPlayBtn.setEnabled(true);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Only the image changes here; the visibility of the two icons stays as it was.
                mIvPlayBtn.setImageResource(R.drawable.zq_play_normal);
            }
        });

        // 播放发生错误事件
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Toast.makeText(InfoVideoActivity.this, "播放出错", Toast.LENGTH_SHORT).show();
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // also runs after the toast.
                return false;
            }
        });


        Uri uriMusic = Uri.parse(BASE_URL + "6.mp3");

    }

    @Override
    protected void initListener() {

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mIvPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause listener below undoes both of these visibility changes.
                videoView.start();
                mIvPlayBtn.setVisibility(View.GONE);
                mIvPause.setVisibility(View.VISIBLE);
            }
        });

        mIvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.pause();
                mIvPause.setVisibility(View.GONE);
                mIvPlayBtn.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_video;
    }

    @Override
    protected void getViewOnClick(View v) {

    }

}
