/*
 * Fetches one page of records from the prize list endpoint and passes the resulting EntityListean
 * to the InfoHint listener. request resets the shared parameter holder, sets paging values and
 * empty time bounds, and passes the JSON to mainThreadChanged. onMyObservable then issues a GET
 * with the sessionId header using the map it receives. The emitter's item or error ends in
 * onMyNext or onMyError, and both forward to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.EntityListean;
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

public class EntifyRecordModel extends BaseModel<EntityListean> {

    /**
     * Target for both outcomes; onMyNext and onMyError call it without a null check.
     */
    private InfoHint infoHint;



    public EntifyRecordModel(InfoHint infoHint) {
        super(EntityListean.class);
        this.infoHint = infoHint;
    }

    public void request( int pageNum) {

        // Clearing first drops parameters that any other model left on the same holder.
        ParameUtils.getInstance().clearParameter();
        // pageNum becomes text by string concatenation, so 3 is sent as "3". The page size is
        // fixed at ten, and startTime and endTime are both sent empty, so this model supplies no
        // time range.
        ParameUtils.getInstance().setParameter("pageNum", pageNum+"");
        ParameUtils.getInstance().setParameter("pageSize", "10");
        ParameUtils.getInstance().setParameter("startTime", "");
        ParameUtils.getInstance().setParameter("endTime", "");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));

        // Every response, whatever its code, is emitted as the raw HttpBean; only the onFailure
        // path reaches emitter.onError.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getPrizeList(), map, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(EntityListean couponListBean, int code, String msg, String data) {
        infoHint.successListInfo(couponListBean,code, msg, data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The listener receives only the message text, not the exception, so the error type is
        // lost at this point.
        infoHint.failedListInfo(e.getMessage());
    }

    public interface InfoHint {
        void successListInfo(EntityListean couponListBean, int code, String msg, String data);

        void failedListInfo(String msg);
    }

}
