package com.melnerio.jxsh.eventbus;

/**
 * Event posted when the user logs in or out, so that screens reload the user's data.
 */
public class EventLoginFinishBean {
    private int type;

    public EventLoginFinishBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
