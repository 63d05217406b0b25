/*
 * Fetches a jump target for a coupon or link from one of three endpoints and reports the result to
 * the InfoHint listener given to the constructor. Both request overloads do the setup. They store
 * the type, refill the shared parameter holder with one key chosen by that type plus linkType, and
 * pass the holder's JSON to mainThreadChanged. When onMyObservable runs, the stored type picks the
 * URL for an authenticated GET. onMyNext hands the same type back to the listener, so type must be
 * set by request before the call runs.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.JumpBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CouponRedemptionDetailsModel extends BaseModel<JumpBean> {

    /**
     * Receives every outcome, since onMyNext and onMyError forward to it; it must be non-null
     * before any response or error arrives.
     */
    private InfoHint infoHint;

    /**
     * Written by request, then read by onMyObservable to choose the endpoint and by onMyNext to
     * tag the result. A value other than 1, 2 or 3 adds no id parameter, and onMyObservable then
     * sends nothing, so the emitter gets neither an item nor an error.
     */
    private int type;

    public CouponRedemptionDetailsModel(InfoHint infoHint) {
        super(JumpBean.class);
        this.infoHint = infoHint;

    }

    public void request(int type, String code) {

        this.type = type;

        // Clearing first keeps keys from an earlier request on the same holder, such as a stale
        // mtActId, out of this one.
        ParameUtils.getInstance().clearParameter();
        if (type == 1) {
            ParameUtils.getInstance().setParameter("mtActId", code);
        } else if (type == 2) {
            ParameUtils.getInstance().setParameter("tbActId", code);
        } else if (type == 3) {
            // For type 3 the code is sent under the key type rather than under an id key.
            ParameUtils.getInstance().setParameter("type", code);
        }
        // This overload always sends linkType 3; the three-argument overload lets the caller
        // choose another value.
        ParameUtils.getInstance().setParameter("linkType", "3");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    /**
     * Same steps as the two-argument overload, except that linkType comes from the caller instead
     * of being fixed at 3.
     */
    public void request(int type, String code, String linkType) {

        this.type = type;

        ParameUtils.getInstance().clearParameter();
        if (type == 1) {
            ParameUtils.getInstance().setParameter("mtActId", code);
        } else if (type == 2) {
            ParameUtils.getInstance().setParameter("tbActId", code);
        } else if (type == 3) {
            ParameUtils.getInstance().setParameter("type", code);
        }
        ParameUtils.getInstance().setParameter("linkType", linkType);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        // The sessionId stored in SPUtils is sent as a header on whichever of the three endpoints
        // is chosen below.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));

        // The three branches differ only in URL. Each failure goes to emitter.onError, and each
        // response, whatever its code, goes to emitter.onNext as the raw HttpBean.
        if (type == 1) { // 美团优惠券跳转
            OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getMeiTuanJump(), map, headers, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    emitter.onError(e);
                }

                @Override
                public void onResponse(String response, HttpBean httpBean) {

                    emitter.onNext(httpBean);

                }
            });
        } else if (type == 2) { // 饿了么优惠券跳转
            OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getELMJump(), map, headers, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    emitter.onError(e);
                }

                @Override
                public void onResponse(String response, HttpBean httpBean) {


                    emitter.onNext(httpBean);

                }
            });
        } else if (type == 3) { // 高德
            OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGaodeJump(), map, headers, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    emitter.onError(e);
                }

                @Override
                public void onResponse(String response, HttpBean httpBean) {


                    emitter.onNext(httpBean);

                }
            });
        }

    }

    @Override
    protected void onMyNext(JumpBean jumpBean, int code, String msg, String data) {
        // type is whatever the latest request call stored, which lets one listener tell the three
        // kinds of jump apart.
        infoHint.successInfo(jumpBean, code, msg, type);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the exception message reaches the listener, and it can be null for exceptions
        // created without one.
        infoHint.failedInfo(e.getMessage());
    }


    public interface InfoHint {
        void successInfo(JumpBean jumpBean, int code, String msg, int type);

        void failedInfo(String msg);
    }

}
