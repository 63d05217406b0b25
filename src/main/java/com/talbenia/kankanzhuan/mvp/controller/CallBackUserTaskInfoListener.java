/*
 * Two outcomes: onSuccess receives the user's task info, and onFailed receives an error code and
 * message.
 */
package com.talbenia.kankanzhuan.mvp.controller;

import com.talbenia.kankanzhuan.entity.entry.UserTaskInfo;

/**
 * Outcome of KanNewsSDK.getUserTaskData.
 */
public interface CallBackUserTaskInfoListener {
    void onSuccess(UserTaskInfo userTaskInfo);

    void onFailed(int code, String msg);
}
