/*
 * Reuses the tip dialog frame to say that the team feature is not open yet.
 */
package com.melnerio.jxsh.activity.second;

/**
 * 我的团队
 */
public class TeamDialog extends BuyTipDialog {

    @Override
    protected String tipTitle() {
        return "我的团队";
    }

    @Override
    protected String tipContent() {
        return "团队功能暂未开放，敬请期待。";
    }
}
