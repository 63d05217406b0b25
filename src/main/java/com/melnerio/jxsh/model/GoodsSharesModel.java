/*
 * Requests share data for a goods item and reports a GoodsSharesBean to an InfoHint listener.
 * request picks the share type from groupId and goodsId, then adds goodsId and the stored userId
 * to the shared ParameUtils holder before passing its JSON object to mainThreadChanged.
 * onMyObservable issues a GET to the goods-shares address with a session map and pushes the error
 * or HttpBean into the emitter; onMyNext and onMyError relay the result to infoHint.
 */
package com.melnerio.jxsh.model;

import android.text.TextUtils;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GoodsSharesBean;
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

public class GoodsSharesModel extends BaseModel<GoodsSharesBean> {
    private InfoHint infoHint;

    public GoodsSharesModel(InfoHint in) {
        super(GoodsSharesBean.class);
        infoHint=in;
    }

    public void request(String goodsId,String value,String groupId) {

        ParameUtils.getInstance().clearParameter();
        // group share when a group id is given and the goods id is a positive number, plain share otherwise
        try {
            // TextUtils.isEmpty treats null and "" alike and short-circuits, so goodsId is only
            // parsed when a groupId exists; e.g. groupId "g7" with goodsId "12" gives type "2",
            // while goodsId "0" or "-5" gives "1".
            if (!TextUtils.isEmpty(groupId)&&Integer.parseInt(goodsId)>0){
                ParameUtils.getInstance().setParameter("shareType","2");
                ParameUtils.getInstance().setParameter("groupId",groupId);
            }else {
                ParameUtils.getInstance().setParameter("shareType","1");
            }
        }catch (Exception e){
            ParameUtils.getInstance().setParameter("shareType","1");
        }
        // Set after the branch, so both share types always carry goodsId and userId.
        ParameUtils.getInstance().setParameter("goodsId",goodsId);
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGoodsShares(), params,maps,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(GoodsSharesBean s, int code, String hint, String url) {
        infoHint.successGoodsSharesInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        infoHint.failedGoodsSharesInfo(throwable.getMessage());
    }

    public interface InfoHint {
        void successGoodsSharesInfo(GoodsSharesBean s, int code, String hint, String url);
        void failedGoodsSharesInfo(String error);
    }
}
