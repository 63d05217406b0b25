/*
 * Runs a paged goods search by category ids and keyword, with an optional type filter, and reports
 * a GoodsSearchBean to an InfoHint listener. Both request overloads clear the shared ParameUtils
 * holder, set their keys and pass its JSON object to mainThreadChanged. onMyObservable issues a
 * GET to the goods-search address with the params map and the stored session id, sending the
 * failure or HttpBean into the Rx emitter. The onMyNext and onMyError overrides forward the
 * outcome to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GoodsSearchBean;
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

public class GoodsSearchModel extends BaseModel<GoodsSearchBean> {
    private InfoHint infoHint;

    public GoodsSearchModel(InfoHint in) {
        super(GoodsSearchBean.class);
        infoHint=in;
    }

    public void request(int pageNum,String cateId,String key) {

        // Cleared first so that a "type" set by the four-argument overload is not carried into a
        // search made without one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("catIds",cateId);
        ParameUtils.getInstance().setParameter("keyword",key);
        // Note the key is "page" here, not "pageNum"; e.g. pageNum 4 goes out as "4", with 10
        // items per page.
        ParameUtils.getInstance().setParameter("page",pageNum+"");
        ParameUtils.getInstance().setParameter("pageSize","10");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    /**
     * Identical to the three-argument overload except that "type" is added; the other overload
     * omits the key entirely rather than sending an empty value.
     */
    public void request(int pageNum,String cateId,String key,String type) {

        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("catIds",cateId);
        ParameUtils.getInstance().setParameter("keyword",key);
        ParameUtils.getInstance().setParameter("page",pageNum+"");
        ParameUtils.getInstance().setParameter("pageSize","10");
        ParameUtils.getInstance().setParameter("type",type);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGoods_search(), params,maps,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                // A transport failure ends the Rx stream, which the base class's error hook then
                // turns into failedGoodsSearchInfo.
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                e.onNext(bean);
            }
        });
    }
    @Override
    protected void onMyNext(GoodsSearchBean s, int code, String hint, String url) {
        infoHint.successGoodsSearchInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        infoHint.failedGoodsSearchInfo(throwable.getMessage());
    }

    public interface InfoHint {
        void successGoodsSearchInfo(GoodsSearchBean s, int code, String hint, String url);
        void failedGoodsSearchInfo(String error);
    }
}
