/*
 * Wraps one GDT self-rendered ad as a text-chain ad channel. The constructor builds a
 * TextChainLayout inside a NativeAdContainer, fills in the ad text and wires the close button.
 * render() then loads the ad's image into the layout. Only when that load succeeds does bind() set
 * the GDT event listener and bind the ad to the container, so exposure, click and error events
 * reach the listener only from then on. The listener field is read when each event fires, so it
 * can be set before or after render().
 */
package com.dorvanor.sdk.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorvanor.sdk.model.TextChainStyle;
import com.dorvanor.sdk.render.RenderManager;
import com.dorvanor.sdk.render.RenderTask;
import com.dorvanor.sdk.textchain.AdChannel;
import com.dorvanor.sdk.textchain.TextChainLayout;
import com.dorvanor.sdk.update.DownloadListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * A GDT self-rendered ad shown as a text chain. The GDT SDK handles clicks and reports exposure
 * itself; the ad is bound once its view has been handed over, so exposure follows the show.
 */
public class GdtTextChainChannel implements AdChannel {
    /** Style type of the text-chain ad (its ad type), for the close button setting. */
    private static final String STYLE_TYPE = "22";
    private final Context context;
    private final NativeUnifiedADData adData;
    private final String posId;
    /**
     * Given to the layout at construction and later to bindAdToView as the ad's container, so the
     * ad is bound to the same container the layout was built with.
     */
    private final NativeAdContainer container;
    private final TextChainLayout layout;
    private Listener listener;
    private DownloadListener downloadListener;

    public GdtTextChainChannel(Context context, NativeUnifiedADData adData, String posId, TextChainStyle style) {
        this.context = context;
        this.adData = adData;
        this.posId = posId;
        this.container = new NativeAdContainer(context);
        this.layout = new TextChainLayout(context, STYLE_TYPE, style, container);
        layout.getTvAdMark().setVisibility(View.VISIBLE);
        layout.addView(layout.getTvAdMark());
        // Prefers the description and falls back to the title when the description is null or
        // empty.
        String text = !TextUtils.isEmpty(adData.getDesc()) ? adData.getDesc() : adData.getTitle();
        layout.getAdTextView().setText(text);
        // The close view may be null, and then no close handling is wired at all.
        if (layout.getAdCloseView() != null) {
            layout.getAdCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time; with no listener set, the close click does nothing.
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 0: the GDT SDK acts on clicks itself.
     */
    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void destroy() {
        adData.destroy();
    }

    @Override
    public String getSdkTag() {
        return "gdt_channel";
    }

    @Override
    public void render() {
        // Prefers the icon and falls back to the large image when the icon URL is null or empty;
        // if both are empty, RenderManager reports failure at once and bind() never runs.
        String imageUrl = !TextUtils.isEmpty(adData.getIconUrl()) ? adData.getIconUrl() : adData.getImgUrl();
        // Each call makes a new one-shot RenderTask whose callback runs once, after the image is
        // set in the view or after the load fails.
        RenderManager.getInstance().setCallback(new RenderTask.RenderCallback() {
            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onRenderFail();
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    // The view goes to the listener through onViewClick before bind(), so it is
                    // handed over first and bound second; swapping the two breaks the order the
                    // class comment relies on for exposure.
                    listener.onViewClick(layout);
                }
                bind();
            }
        }).load(context, imageUrl, layout.getAdImageView());
    }

    private void bind() {
        // Each event is forwarded to whatever listener is set when it fires, and dropped if none
        // is; status changes are ignored.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADError(AdError error) {
                if (listener != null) {
                    // Passes the GDT error code and message through unchanged.
                    listener.onAdError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Only the text-chain layout is registered as a click view, so only taps on it count as ad
        // clicks in bindAdToView.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(layout.getTextChainLayout());
        // Binding comes after setNativeAdEventListener, so the event listener is already in place
        // when the ad is bound.
        adData.bindAdToView(context, container, layout.getNativeAdParams(), clickViews);
    }

    @Override
    public void resume() {
        adData.resume();
    }
}
