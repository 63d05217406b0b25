package com.dorvanor.sdk.push;

/**
 * Settings of one display style type: closeStyle 1 gives the ad a close button.
 */
public class PushParam {
    private String styleType;
    private int closeStyle;

    public String getStyleType() {
        return styleType;
    }

    public int getCloseStyle() {
        return closeStyle;
    }
}
