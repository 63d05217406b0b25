/*
 * Lazily created singleton holding the one MediaPlayer and the player view it plays for. prepare
 * releases any current MediaPlayer and tells the previous view to pause. It then builds a new
 * MediaPlayer and prepares it asynchronously. The prepared, completion and error callbacks report
 * back to currentPlayer, and completion and error also release the MediaPlayer. The static pause
 * and resume act on whatever MediaPlayer exists at the time.
 */
package com.melnerio.jxsh.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * 全局唯一的视频播放器：同一时刻只有一个 ZQVideoPlayerStandard 在播放，开始新的视频会释放上一个。
 */
public class ZQMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static ZQMediaManager instance;

    private MediaPlayer mediaPlayer;
    /**
     * View that the current MediaPlayer plays for; releasePlayer clears it together with
     * mediaPlayer.
     */
    private ZQVideoPlayerStandard currentPlayer;

    static ZQMediaManager instance() {
        if (instance == null) {
            instance = new ZQMediaManager();
        }
        return instance;
    }

    /**
     * Releases whatever plays now and prepares url for player on surface; playback starts once
     * prepared.
     */
    void prepare(ZQVideoPlayerStandard player, String url, Surface surface) {
        // Kept before releasePlayer clears currentPlayer, so the old view can still be told to
        // pause.
        ZQVideoPlayerStandard previous = currentPlayer;
        releasePlayer();
        // releasePlayer has already run, so isCurrent is false for previous and its onStatePause
        // resets it to the normal state rather than paused.
        if (previous != null && previous != player) {
            previous.onStatePause();
        }
        currentPlayer = player;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(url);
            // Without a surface yet, the view hands one over later through setSurface when its
            // texture becomes available.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure, e.g. a bad url in setDataSource, releases the half-built player
            // and marks the view as errored.
            ZQVideoPlayerStandard failed = currentPlayer;
            releasePlayer();
            if (failed != null) {
                failed.onStateError();
            }
        }
    }

    boolean isCurrent(ZQVideoPlayerStandard player) {
        // True only while this view owns a live MediaPlayer, that is between prepare and the next
        // release.
        return player != null && player == currentPlayer && mediaPlayer != null;
    }

    void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * 暂停当前视频（没有在播放时不做任何事）。
     */
    public static void pause() {
        if (instance != null && instance.mediaPlayer != null) {
            try {
                // The isPlaying check skips players that are still preparing or stopped, and an
                // IllegalStateException from a player in the wrong state is ignored.
                if (instance.mediaPlayer.isPlaying()) {
                    instance.mediaPlayer.pause();
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    static void resume() {
        if (instance != null && instance.mediaPlayer != null) {
            try {
                instance.mediaPlayer.start();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        currentPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation ends, with no separate start call.
        mp.start();
        if (currentPlayer != null) {
            currentPlayer.onStatePlaying();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ZQVideoPlayerStandard player = currentPlayer;
        // The player is released after each completion, so replaying goes through prepare again.
        releasePlayer();
        if (player != null) {
            player.onStateAutoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ZQVideoPlayerStandard player = currentPlayer;
        releasePlayer();
        if (player != null) {
            player.onStateError();
        }
        // Returning true marks the error as handled, so onCompletion is not called as well.
        return true;
    }
}
