// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): the result of the one-key login (1000 = token in {"token":...}, 1011 = user cancelled).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
