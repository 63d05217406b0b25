// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): loads self-rendered ads per GDTAdSdk.setFill.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, nothing is fetched: fill follows GDTAdSdk.setFill, and a filled load always
     * returns count ads.
     */
    public void loadData(int count) {
        Placeholder.post(() -> {
            AdError error = GDTAdSdk.loadError();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(list);
        });
    }
}
