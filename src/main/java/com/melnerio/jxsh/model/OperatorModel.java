/*
 * Loads a product list for a class id with a GET to getProductList and tags each reply with the
 * requestType the caller gave, so one listener can tell replies to different kinds of request
 * apart. request stores the type and sets the cid parameter. onMyObservable captures the stored
 * type for its own request and, when a reply comes, queues that type before emitting the HttpBean.
 * onMyNext takes the oldest queued type and passes it to the listener along with the bean.
 * Failures queue nothing and report only the message.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.OperatorCacheBean;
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

/**
 * 缓存信息 商品信息
 *
 */
public class OperatorModel extends BaseModel<OperatorCacheBean> {
    private InfoHint infoHint;
    /**
     * Holds the requestType of the most recent request() call; onMyObservable keeps it for that
     * request's reply.
     */
    private int type;
    /** The requestType of each reply that has come, in the order onMyNext receives them. */
    private final Queue<Integer> replyTypes = new LinkedList<>();
    public OperatorModel( InfoHint hint){
        super(OperatorCacheBean.class);
        this.infoHint = hint;
    }

    public void request(int requestType , String classId) {
        // Each call overwrites the stored type; only the value present when onMyObservable runs
        // travels with that request.
        type = requestType;
        // Clearing the shared ParameUtils leaves cid as the only parameter sent.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("cid", classId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // A final local pins the type for the callback, which can run after a later request() has
        // changed the field.
        final int requestType = type;
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getProductList(),map, httpHeader, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                // The type is queued before the bean is emitted, so its entry is already present
                // when onMyNext polls.
                replyTypes.add(requestType);
                e.onNext(bean);
            }
        });

    }

    @Override
    protected void onMyNext(OperatorCacheBean bean, int code, String msg, String data) {
        // Replies are matched to types by arrival order: if replies for types 1 and 2 arrive in
        // that order, the queue holds [1, 2], the first onMyNext gets 1 and the second gets 2.
        infoHint.successOperatorInfo(bean,code,msg,replyTypes.poll(),data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedOperatorInfo(e.getMessage());
    }

    public interface InfoHint{
        void successOperatorInfo(OperatorCacheBean basesBean, int code, String msg,int requestType,String data);
        void failedOperatorInfo(String errMsg);
    }
}
