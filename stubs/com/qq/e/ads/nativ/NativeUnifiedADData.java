// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): one self-rendered ad: plain material values, exposure on bind, clicks from the bound views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.Placeholder;

import java.util.List;

public class NativeUnifiedADData {

    /** A 1x1 blue PNG, so image loaders have something to show without a network. */
    static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGMQ2v71PwAFWwK+xDf/7AAAAABJRU5ErkJggg==";

    private final String posId;
    private final int index;
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "AD " + posId + "-" + index;
    }

    public String getImgUrl() {
        return IMAGE_URL;
    }

    public String getIconUrl() {
        return IMAGE_URL;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Clicks on the listed views report a click; the exposure follows on the main looper. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (listener != null && !destroyed) {
                            listener.onADClicked();
                        }
                    });
                }
            }
        }
        Placeholder.post(() -> {
            if (listener != null && !destroyed) {
                listener.onADExposed();
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
