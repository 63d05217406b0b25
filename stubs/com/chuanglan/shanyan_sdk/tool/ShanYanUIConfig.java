// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): how the auth page looks (title, button text, the app's own views).
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShanYanUIConfig {

    private final String navText;
    private final String logBtnText;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        navText = builder.navText;
        logBtnText = builder.logBtnText;
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public String getNavText() {
        return navText;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** An app view on the auth page; isFinish: a click on it also closes the page. */
    public static class CustomView {
        public final View view;
        public final boolean isFinish;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.listener = listener;
        }
    }

    public static class Builder {
        private String navText = "一键登录";
        private String logBtnText = "本机号码一键登录";
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        /** type: true places the view in the title bar in the real SDK; here every view goes below the button. */
        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, isFinish, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
