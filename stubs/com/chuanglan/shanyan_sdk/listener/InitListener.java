// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): the result of init (1022 = success).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
