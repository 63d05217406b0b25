/*
 * Video view made of a TextureView and a centred play/pause button. It keeps its own state
 * (normal, preparing, playing, pause, complete, error) and leaves the media itself to
 * ZQMediaManager. Tapping the button, or tapping the picture while playing or paused, moves the
 * state on and calls the manager. The manager reports back through onStatePlaying,
 * onStateAutoComplete, onStateError or onStatePause. The Surface is created when the texture
 * becomes available and handed to the manager only while this view is the current one. Each user
 * action also goes to ZQ_USER_EVENT with setUp's url, screen and objects.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 标准视频播放器：setUp 设置视频地址后显示播放按钮，点击播放按钮开始播放，播放中点击画面暂停/继续。
 * Playback goes through {@link ZQMediaManager}, so starting one player stops the one before.
 */
public class ZQVideoPlayerStandard extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Receives every user action of every player; null reports nothing. */
    public static ZQUserAction ZQ_USER_EVENT;

    private final TextureView textureView;
    private final ImageView startButton;
    /**
     * Created from the texture when it becomes available and released when it is destroyed; while
     * it is null, prepare starts without a surface.
     */
    private Surface surface;

    private String url;
    private int screen;
    private Object[] objects;
    /**
     * Changed only through setState, so the button always matches it.
     */
    private int currentState = CURRENT_STATE_NORMAL;

    public ZQVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public ZQVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The TextureView is added first, so the start button added after it draws above it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(v -> onClickStart());
        // Taps on the view outside the button go to onClickBlank.
        setOnClickListener(v -> onClickBlank());
    }

    /**
     * @param url     视频地址
     * @param screen  显示方式（1：列表中）
     * @param objects 附加信息（如标题）
     */
    public void setUp(String url, int screen, Object... objects) {
        // Binding the playing url again (a list rebind) keeps the running playback.
        if (url != null && url.equals(this.url) && ZQMediaManager.instance().isCurrent(this)) {
            return;
        }
        // A new url for the view that is playing pauses the media. The view stays current in the
        // manager, so its next start releases that player and prepares the new url.
        if (ZQMediaManager.instance().isCurrent(this)) {
            ZQMediaManager.pause();
        }
        this.url = url;
        this.screen = screen;
        this.objects = objects;
        // Resets to normal and shows the play button, even if the view was paused or had failed.
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return currentState;
    }

    private void onClickStart() {
        // Nothing happens until setUp has given a url.
        if (url == null || url.isEmpty()) {
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_PAUSE:
                onEvent(ZQUserAction.ON_CLICK_RESUME);
                ZQMediaManager.resume();
                setState(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PLAYING:
                onEvent(ZQUserAction.ON_CLICK_PAUSE);
                ZQMediaManager.pause();
                setState(CURRENT_STATE_PAUSE);
                break;
            default:
                // From normal the thumb-start event is reported, from complete or error the
                // icon-start event; either way a fresh prepare follows.
                onEvent(currentState == CURRENT_STATE_NORMAL ? ZQUserActionStandard.ON_CLICK_START_THUMB : ZQUserAction.ON_CLICK_START_ICON);
                // The state is set before prepare because prepare can call onStateError
                // synchronously on a setup failure, and that error state must not be overwritten.
                setState(CURRENT_STATE_PREPARING);
                ZQMediaManager.instance().prepare(this, url, surface);
                break;
        }
    }

    private void onClickBlank() {
        onEvent(ZQUserActionStandard.ON_CLICK_BLANK);
        // A tap on the picture toggles playback only while playing or paused; in other states it
        // only reports the event.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            onClickStart();
        }
    }

    /**
     * 暂停状态：显示播放按钮。The media itself is paused by {@link ZQMediaManager#pause()}.
     */
    public void onStatePause() {
        // The manager calls this on the previous view after releasing it, so that path ends in
        // normal; a view that is still current is paused instead.
        if (ZQMediaManager.instance().isCurrent(this)) {
            ZQMediaManager.pause();
            setState(CURRENT_STATE_PAUSE);
        } else {
            setState(CURRENT_STATE_NORMAL);
        }
    }

    void onStatePlaying() {
        setState(CURRENT_STATE_PLAYING);
    }

    void onStateAutoComplete() {
        onEvent(ZQUserAction.ON_AUTO_COMPLETE);
        setState(CURRENT_STATE_AUTO_COMPLETE);
    }

    void onStateError() {
        setState(CURRENT_STATE_ERROR);
    }

    private void setState(int state) {
        currentState = state;
        // The button is visible in every state except playing and preparing.
        startButton.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPARING ? View.GONE : View.VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void onEvent(int type) {
        if (ZQ_USER_EVENT != null) {
            // Reports using the values from the last setUp.
            ZQ_USER_EVENT.onEvent(type, url, screen, objects);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps each texture. If this view is still current, e.g. after its texture
        // was destroyed and recreated, the manager draws to the new surface.
        surface = new Surface(surfaceTexture);
        if (ZQMediaManager.instance().isCurrent(this)) {
            ZQMediaManager.instance().setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // When the texture goes away while this view owns the media, playback pauses and the
        // player's surface is detached before the Surface is released.
        if (ZQMediaManager.instance().isCurrent(this)) {
            ZQMediaManager.pause();
            ZQMediaManager.instance().setSurface(null);
            setState(CURRENT_STATE_PAUSE);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
