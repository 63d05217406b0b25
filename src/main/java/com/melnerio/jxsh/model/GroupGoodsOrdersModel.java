/*
 * Fetches the group orders for a given id as a GroupGoodsOrdersBean and reports them to an
 * InfoHint listener. request clears the shared ParameUtils holder, sets the id and passes the JSON
 * object to mainThreadChanged. onMyObservable sends a GET to the group-goods-orders address with
 * the params map and a session map, pushing the failure or HttpBean into the emitter. The onMyNext
 * and onMyError overrides pass the outcome to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GroupGoodsOrdersBean;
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

public class GroupGoodsOrdersModel extends BaseModel<GroupGoodsOrdersBean> {
    private InfoHint infoHint;

    public GroupGoodsOrdersModel(InfoHint in) {
        super(GroupGoodsOrdersBean.class);
        infoHint=in;
    }

    public void request(String groupOrdersId) {

        ParameUtils.getInstance().clearParameter();
        // As in the group-goods-detail request, the id is sent under "goodsId", so the same value
        // can feed both requests.
        ParameUtils.getInstance().setParameter("goodsId",groupOrdersId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The params map here is the one onMyObservable receives, not the ParameUtils object
        // directly; the session id rides in the second map.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGroupGoodsOrders(), params, maps,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(GroupGoodsOrdersBean s, int code, String hint, String url) {
        infoHint.successGroupGoodsOrdersInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // Failures reach the listener as message text only; the exception type and stack trace are
        // not passed on.
        infoHint.failedGroupGoodsOrdersInfo(throwable.getMessage());
    }

    public interface InfoHint {
        void successGroupGoodsOrdersInfo(GroupGoodsOrdersBean s, int code, String hint, String url);
        void failedGroupGoodsOrdersInfo(String error);
    }
}
