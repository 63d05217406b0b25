/*
 * Pages through results from the endpoint named getRecommend_get, ten per page, and tags each
 * successful result with the channelType it was requested with. Both request overloads fill the
 * shared ParameUtils instance and store channelType in a field. onMyObservable copies that field
 * into a local before the GET goes out. On success it queues the copy just before emitting, so
 * onMyNext can poll the matching value in arrival order. Failures queue nothing and go to
 * failedTodaySPopularInfo.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.TodaySPopularBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import okhttp3.Call;

public class TodaySPopularModel extends BaseModel<TodaySPopularBean> {

    private InfoHint infoHint;

    public TodaySPopularModel(InfoHint infoHint) {
        super(TodaySPopularBean.class);
        this.infoHint = infoHint;
    }

    /**
     * Every request() call overwrites this field; onMyObservable keeps it for that call's
     * response.
     */
    private String channelType;
    /** The channelType of each response that has come, in the order onMyNext receives them. */
    private final Queue<String> responseTypes = new LinkedList<>();

    /**
     * page is sent as its decimal text, so page 3 becomes "3", next to a fixed pageSize of "10" in
     * both overloads.
     */
    public void request(int page, String activityTags, String channelType){
        this.channelType  = channelType;
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("activityTags",activityTags);
        ParameUtils.getInstance().setParameter("channelType",channelType);
        ParameUtils.getInstance().setParameter("page",page+"");
        ParameUtils.getInstance().setParameter("pageSize","10");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    /**
     * Same as the other overload, plus goodsSign, which is set between channelType and page.
     */
    public void request(int page, String activityTags, String channelType, String goodsSign){
        this.channelType  = channelType;
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("activityTags",activityTags);
        ParameUtils.getInstance().setParameter("channelType",channelType);
        ParameUtils.getInstance().setParameter("goodsSign",goodsSign);
        ParameUtils.getInstance().setParameter("page",page+"");
        ParameUtils.getInstance().setParameter("pageSize","10");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // The final local pins the value for this send, so a request() call made before the
        // response arrives changes the field but not this copy.
        final String requestType = channelType;
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getRecommend_get(), map, headers, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String s,HttpBean httpBean) {
                // The entry is queued before onNext so that it is already waiting when onMyNext
                // polls for it.
                responseTypes.add(requestType);
                e.onNext(httpBean);
            }
        });
    }

    /**
     * Queue.poll() removes the head and returns null when nothing is waiting, so each queued
     * channelType is handed out once.
     */
    @Override
    protected void onMyNext(TodaySPopularBean todaySPopularBean, int httpbeancode, String error_title, String errorID) {
        // channelType is the one this response's request was sent with.
        infoHint.successTodaySPopularInfo(todaySPopularBean,httpbeancode,error_title,responseTypes.poll(),errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // Nothing was queued for a failed call, so later successes still pair with their own
        // entries.
        infoHint.failedTodaySPopularInfo(t.getMessage());
    }

    public interface InfoHint {
        void successTodaySPopularInfo(TodaySPopularBean todaySPopularBean, int httpbeancode, String error_title, String channelType, String errorID);
        void failedTodaySPopularInfo(String error);
    }

}
