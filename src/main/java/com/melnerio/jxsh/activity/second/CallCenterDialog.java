/*
 * Reuses the tip dialog frame with customer-service hours as its text; only the title and content
 * differ.
 */
package com.melnerio.jxsh.activity.second;

/**
 * 联系客服
 */
public class CallCenterDialog extends BuyTipDialog {

    @Override
    protected String tipTitle() {
        return "联系客服";
    }

    @Override
    protected String tipContent() {
        return "客服工作时间：每日 9:00-21:00\n如有问题，请在工作时间内联系在线客服。";
    }
}
