package com.talbenia.kankanzhuan.mvp.controller;

/**
 * Outcome of KanNewsSDK.login: onSuccess once the media check has stored a token.
 */
public interface LoginCallListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
