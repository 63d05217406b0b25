package com.melnerio.jxsh.eventbus;

/**
 * Event carrying the text read from a scanned QR code.
 */
public class EventScanResultBean {
    private String result;

    public EventScanResultBean(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
