package com.dorvanor.sdk.render;

/**
 * Reload settings of a rendered ad: after it shows, a countdown of getCountDown() seconds reloads
 * it when countDownEnabled; reloadOnClick reloads it after a click.
 */
public class AdInfo {
    public boolean countDownEnabled;
    public boolean reloadOnClick;
    public int countDown;

    public int getCountDown() {
        return countDown;
    }
}
