// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): a click on an app view added to the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
