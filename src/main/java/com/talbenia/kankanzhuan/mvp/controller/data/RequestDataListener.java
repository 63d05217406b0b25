package com.talbenia.kankanzhuan.mvp.controller.data;

/**
 * Receives the results of the moders' requests. flag is the request type (a TaskEnumerate value)
 * the caller passed in, so one listener can tell the replies apart.
 */
public interface RequestDataListener {
    /** data is the raw response text; page is the page or position the request was made for. */
    void onLoadDatas(Object data, int flag, int page);

    void onFailure(Throwable t, int flag, int errorCode, String errMsg);
}
