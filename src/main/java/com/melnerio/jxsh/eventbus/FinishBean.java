package com.melnerio.jxsh.eventbus;

/**
 * Event that asks screens to finish or switch: a type below 10 selects that tab of the main
 * screen; 10000 closes the login screens after a phone log-in.
 */
public class FinishBean {
    private int type;

    public FinishBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
