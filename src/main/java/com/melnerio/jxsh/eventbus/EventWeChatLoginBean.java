package com.melnerio.jxsh.eventbus;

/**
 * Event carrying the auth code that WeChat returned for a log-in request.
 */
public class EventWeChatLoginBean {
    private String code;

    public EventWeChatLoginBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
