package com.talbenia.kankanzhuan.net.interfaces;

/**
 * Result of one HttpClient.sendHttp call. Both methods run on an OkHttp background thread.
 */
public interface NetCallback {
    /** The raw response text of a reply whose code is 1. */
    void success(String body);

    /** A server code other than 1 with its msg, or a local code (-99, -101) for a failed call. */
    void failed(int code, String msg);
}
