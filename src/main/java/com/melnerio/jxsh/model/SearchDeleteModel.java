/*
 * Sends an HTTP DELETE to the search-delete endpoint, with type set to "2" and the stored session
 * id as a header, and reports the outcome to a listener. request fills the shared ParameUtils
 * builder and hands its JSON object to mainThreadChanged. onMyObservable makes the HTTP call and
 * feeds the response or the exception into the emitter. onMyNext and onMyError pass a
 * SearchKeywordBean result or an error message on to the InfoHint given at construction.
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

public class SearchDeleteModel extends BaseModel<SearchKeywordBean> {
    private SearchDeleteModel.InfoHint infoHint;
    public SearchDeleteModel(SearchDeleteModel.InfoHint infoHint){
        super(SearchKeywordBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        // ParameUtils is reached through getInstance and so is shared, which is why it is cleared
        // first: that drops parameters left by any earlier request.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("type","2");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> hearders = new HashMap<>();
        // Falls back to an empty string when no session id is stored.
        hearders.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        OkHttpUtil.okHttpDelete(true, HttpRequests.getInstance().getSearchDelete(),
                params, null, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String result, HttpBean response) {
                        // The HttpBean wrapper goes to the emitter, not the raw string result.
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(SearchKeywordBean result, int code, String msg, String obj) {
        infoHint.successSearchDeleteInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message is forwarded, and it is null for an exception built without one.
        infoHint.failedSearchDeleteInfo(e.getMessage());
    }

    public interface InfoHint {
        void successSearchDeleteInfo(SearchKeywordBean pResult,int code, String msg, String obj);
        void failedSearchDeleteInfo(String msg);
    }
}
