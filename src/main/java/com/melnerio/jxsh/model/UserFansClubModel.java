/*
 * Loads one page of fans from the endpoint named getMineFansDetail with a GET and reports it as a
 * FansClubBean through InfoHint. request() resets the shared ParameUtils instance and sets
 * pageNum, a pageSize of "10", an optional isEffective, and fansType and sortType of "1". It then
 * passes the JSON object to mainThreadChanged. onMyObservable adds the stored sessionId header and
 * forwards the HttpBean or the exception to the emitter.
 */
package com.melnerio.jxsh.model;

import android.text.TextUtils;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.FansClubBean;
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

public class UserFansClubModel extends BaseModel<FansClubBean> {

    private InfoHint infoHint;

    public UserFansClubModel(InfoHint infoHint) {
        super(FansClubBean.class);
        this.infoHint = infoHint;
    }

    /**
     * For example, request(2, "") sends pageNum "2", pageSize "10", fansType "1" and sortType "1"
     * with no isEffective, while request(2, "1") also sends isEffective "1".
     */
    public void request(int page, String isEffective){
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("pageNum",page+"");
        ParameUtils.getInstance().setParameter("pageSize","10");
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one leaves
        // isEffective out of the request.
        if (!TextUtils.isEmpty(isEffective)){
            ParameUtils.getInstance().setParameter("isEffective",isEffective);
        }
        // fansType and sortType are fixed here; callers cannot change them through request().
        ParameUtils.getInstance().setParameter("fansType","1");
        ParameUtils.getInstance().setParameter("sortType","1");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getMineFansDetail(), map, headers, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String s,HttpBean httpBean) {
                e.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(FansClubBean fansClubBean,int httpbeancode, String error_title, String errorID) {
        infoHint.successUserFansClubInfo(fansClubBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // The listener gets the exception's message, which may be null.
        infoHint.failedUserFansClubInfo(t.getMessage());
    }

    public interface InfoHint {
        void successUserFansClubInfo(FansClubBean fansClubBean,int httpbeancode, String error_title, String errorID);
        void failedUserFansClubInfo(String error);
    }

}
