/*
 * Loads banner data for a position from the broadcast endpoint and reports it to an InfoHint
 * listener, along with the requested position and a type number. Both request overloads store the
 * position in a field and fill the shared ParameUtils builder before passing its JSON object to
 * mainThreadChanged. Only the two-argument overload changes the type, which starts at 2.
 * onMyObservable issues a GET with the sessionId header and feeds the result or the exception into
 * the emitter. onMyNext echoes the stored position and type back with the bean.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.HomeBannerBean;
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

public class HomeBanner2Model extends BaseModel<HomeBannerBean> {
    private InfoHint infoHint;
    /**
     * Position of the latest request, read later in onMyNext; a second request made before the
     * first answers overwrites it.
     */
    private String mPosition;
    /**
     * Starts at 2 and keeps whatever request(int, String) last set, because request(String) leaves
     * it alone; for example, request(5, "a") then request("b") reports type 5.
     */
    private int type = 2;

    public HomeBanner2Model(InfoHint infoHint) {
        super(HomeBannerBean.class);
        this.infoHint = infoHint;
    }

    public void request(String position) {
        mPosition = position;
        // Clear first because the builder is shared; only "position" is sent, and the type stays
        // local and never goes to the server.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("position", position);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    public void request(int t, String position) {
        type = t;
        mPosition = position;
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("position", position);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> hearderParam = new HashMap<>();
        hearderParam.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // GET to the broadcast URL with the position parameter and sessionId header.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getBroadcast(), params, hearderParam, new CallBackUtil.CallBackString() {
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

    @Override
    protected void onMyNext(HomeBannerBean info, int code, String msg, String d) {
        // Reports the field values at delivery time, not the values captured when the request was
        // made.
        infoHint.successBannerInfo(info, code, msg, mPosition, type);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message is passed on failure; the position and type are not included.
        infoHint.failedBannerInfo(e.getMessage());
    }

    public interface InfoHint {
        void successBannerInfo(HomeBannerBean infoBean, int code, String msg, String position, int type);

        void failedBannerInfo(String s);
    }
}
