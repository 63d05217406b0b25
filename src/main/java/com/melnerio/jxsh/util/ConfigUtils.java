package com.melnerio.jxsh.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 一键登录授权页的样式：标题、登录按钮文字，以及页面下方应用自己的“其他手机号登录”和“微信登录”入口。
 */
public class ConfigUtils {

    public static ShanYanUIConfig getAConfig(Context context, final OnItemClickListner listner) {
        // Another number: the auth page closes and the caller opens the SMS log-in screen.
        TextView otherPhone = createEntry(context, "其他手机号登录", Color.parseColor("#666666"));
        // WeChat: the auth page stays, so the user can come back to it if WeChat is cancelled.
        TextView weixin = createEntry(context, "微信登录", Color.parseColor("#50B674"));
        return new ShanYanUIConfig.Builder()
                .setNavText("登录")
                .setLogBtnText("本机号码一键登录")
                .addCustomView(otherPhone, true, false, (ctx, view) -> {
                    if (listner != null) {
                        listner.otherPhoneClick();
                    }
                })
                .addCustomView(weixin, false, false, (ctx, view) -> {
                    if (listner != null) {
                        listner.weixinClick();
                    }
                })
                .build();
    }

    private static TextView createEntry(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Clicks on the auth page's own entries.
     */
    public interface OnItemClickListner {
        void otherPhoneClick();

        void weixinClick();

        void inviterCode(String code);

        void scan();
    }
}
