package app.ads.kuaishou;

/**
 * Video playback of a Kuaishou native ad.
 */
public interface VideoPlayListener {
    void onVideoPlayStart();

    void onVideoPlayError(int what, int extra);

    void onVideoPlayComplete();
}
