/*
 * Loads the goods category list as a GoodsCategoryListBean and hands it to an InfoHint listener.
 * request sends an emptied parameter set from the shared ParameUtils holder to the base class's
 * mainThreadChanged. onMyObservable issues a GET to the category-list address with the stored
 * session id, routing a failure to the emitter's onError and the HttpBean to onNext. The onMyNext
 * and onMyError overrides forward the bean or the error message to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GoodsCategoryListBean;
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

public class GoodsCategoryListModel extends BaseModel<GoodsCategoryListBean> {
    private InfoHint infoHint;

    public GoodsCategoryListModel(InfoHint in) {
        super(GoodsCategoryListBean.class);
        infoHint=in;
    }

    public void request(String userId) {

        // Clearing is the whole point here: with no keys of its own, skipping it would send
        // whatever another model last left in the shared holder.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        // A missing stored session id falls back to the empty string, so this map never holds a
        // null value.
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getCategoryList(), params,maps,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(GoodsCategoryListBean s, int code, String hint, String url) {
        infoHint.successGoodsCategoryListInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // getMessage() returns null for exceptions created without a message, so the listener may
        // receive null.
        infoHint.failedGoodsCategoryListInfo(throwable.getMessage());
    }

    public interface InfoHint {
        void successGoodsCategoryListInfo(GoodsCategoryListBean s, int code, String hint, String url);
        void failedGoodsCategoryListInfo(String error);
    }
}
