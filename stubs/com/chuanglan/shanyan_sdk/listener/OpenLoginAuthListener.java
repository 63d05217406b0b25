// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): the result of opening the auth page (1000 = shown).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
