/*
 * Searches the points mall goods list with filter, sort, location and paging options, and passes
 * the PointsMallListBean result or the error text to an InfoHint listener. request writes nine
 * string parameters into the shared ParameUtils object in a fixed set of keys and passes its JSON
 * to mainThreadChanged. onMyObservable performs the GET with the session header, and the two hooks
 * go to successListInfo and failedListInfo.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PointsMallListBean;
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

public class PointsMallListModel extends BaseModel<PointsMallListBean>{
    private InfoHint infoHint;
    public PointsMallListModel(InfoHint infoHint){
        super(PointsMallListBean.class);
        this.infoHint = infoHint;
    }
    /**
     * Every argument is a String, so the caller formats numbers itself, for example lat "30.5",
     * pageNum "2", pageSize "10"; none are checked or defaulted here.
     */
    public void request(String catId,String cityId,String isDesc,String lat,String lng,String pageNum,String pageSize,String sort,String keyword){
        // Without this clear, keys from another model's request, such as goodsId or accountType,
        // could remain in the shared object and be sent with this search.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("catId",catId);
        ParameUtils.getInstance().setParameter("cityId",cityId);
        ParameUtils.getInstance().setParameter("isDesc",isDesc);
        // lat and lng are passed through untouched, so their precision and format are whatever the
        // caller supplies.
        ParameUtils.getInstance().setParameter("lat",lat);
        ParameUtils.getInstance().setParameter("lng",lng);
        ParameUtils.getInstance().setParameter("pageNum",pageNum);
        ParameUtils.getInstance().setParameter("pageSize",pageSize);
        ParameUtils.getInstance().setParameter("sort",sort);
        // keyword is set even when the caller has no search text; whether a null or empty value
        // filters anything is up to the server and ParameUtils.
        ParameUtils.getInstance().setParameter("keyword",keyword);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The session id is read at send time, not when request was called.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getPointsMallList(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                // The HttpBean is what the emitter receives.
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PointsMallListBean data, int code, String msg, String ts) {
        infoHint.successListInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The exception is reduced to its message text before it reaches the listener.
        infoHint.failedListInfo(e.getMessage());
    }

    public interface InfoHint{
        void successListInfo(PointsMallListBean data, int code, String msg, String ts);
        void failedListInfo(String err);
    }
}
