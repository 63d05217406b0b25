package com.melnerio.jxsh.view;

/**
 * 视频播放器的用户操作回调；ZQUserActionStandard 在此之上加入标准播放器自己的操作码。
 */
public interface ZQUserAction {

    /**
     * Action codes of the base player; keep each value distinct from the standard ones.
     */
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_AUTO_COMPLETE = 6;

    void onEvent(int type, Object url, int screen, Object... objects);
}
