// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): the result of pre-fetching the SIM number (1022 = success).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
