/*
 * Fetches one page of detail records as a GoldenDetailListBean and reports the result to an
 * InfoHint listener. request fills the shared ParameUtils holder and hands its JSON object to the
 * base class's mainThreadChanged. onMyObservable issues a GET to the score-detail address with the
 * params map it is given plus a session map, and pushes either the failure or the HttpBean into
 * the Rx emitter. The onMyNext and onMyError overrides pass the typed bean or the error message on
 * to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GoldenDetailListBean;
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

public class GoldenDetailModel extends BaseModel<GoldenDetailListBean> {
    /**
     * Listener supplied at construction; both callbacks call it without a null check, so it must
     * not be null.
     */
    private InfoHint infoHint;

    public GoldenDetailModel(InfoHint in) {
        super(GoldenDetailListBean.class);
        infoHint=in;
    }

    public void request(int pageNum,String type,String month,String userId) {

        // Every model here writes into the same ParameUtils instance, so it is cleared first;
        // otherwise keys left by another request would go out with this one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("detailType",type);
        ParameUtils.getInstance().setParameter("month",month);
        // The page number is sent as a decimal string, e.g. 2 becomes "2", and each page asks for
        // up to 100 rows.
        ParameUtils.getInstance().setParameter("pageNum",pageNum+"");
        ParameUtils.getInstance().setParameter("pageSize","100");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getScoreDetail(), params,maps,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                e.onNext(bean);
            }
        });
    }
    @Override
    protected void onMyNext(GoldenDetailListBean s, int code, String hint, String url) {
        infoHint.successGoldenListInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        infoHint.failedGoldenListInfo(throwable.getMessage());
    }

    public interface InfoHint {
        void successGoldenListInfo(GoldenDetailListBean s, int code, String hint, String url);
        void failedGoldenListInfo(String error);
    }
}
