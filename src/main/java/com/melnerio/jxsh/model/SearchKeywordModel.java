/*
 * Fetches search keywords with a GET that carries type "2" as a parameter and the stored session
 * id as a header, then reports the SearchKeywordBean or an error message to a listener. request
 * resets the shared ParameUtils builder, sets its one parameter and passes the builder's JSON
 * object to mainThreadChanged. onMyObservable runs the request for the params map it receives and
 * pushes the response or exception into the emitter. onMyNext and onMyError relay to the InfoHint
 * supplied in the constructor.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.SearchKeywordBean;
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

public class SearchKeywordModel extends BaseModel<SearchKeywordBean> {
    private SearchKeywordModel.InfoHint infoHint;

    public SearchKeywordModel(SearchKeywordModel.InfoHint infoHint){
        super(SearchKeywordBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        // Clearing must come first, because the builder is a singleton that keeps whatever the
        // last request of any model set.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("type","2");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> hearders = new HashMap<>();
        hearders.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        // For this GET the params map is passed as it is, not turned into a JSON string as the
        // POST models do.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getSearchKeyword(),
                params, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String result, HttpBean response) {
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(SearchKeywordBean result, int code, String msg, String obj) {
        infoHint.successSearchKeywordInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        // A failure arrives here as the Exception from onFailure, so its message may be null.
        infoHint.failedSearchKeywordInfo(e.getMessage());
    }

    public interface InfoHint {
        void successSearchKeywordInfo(SearchKeywordBean pResult,int code, String msg, String obj);
        void failedSearchKeywordInfo(String msg);
    }
}
