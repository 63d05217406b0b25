/*
 * Fetches the category list with no query parameters and relays the parsed CotegoryListBean, or
 * the failure, to an InfoHint listener. request() clears the shared ParameUtils singleton and
 * passes its JSON object to mainThreadChanged. The onMyObservable override issues the GET with the
 * stored session id and hands the HttpBean or the exception to the emitter. onMyNext and onMyError
 * then forward the outcome to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.CotegoryListBean;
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

public class CategoryListModel extends BaseModel<CotegoryListBean> {

    private InfoHint infoHint;

    public CategoryListModel(InfoHint infoHint) {
        super(CotegoryListBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        // Clearing is still needed with no parameters, since the singleton may hold keys set by
        // another model such as ADConfigListModel.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {

        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getCategory_list(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String response, HttpBean result) {
                // The raw response string is not used; only the HttpBean is emitted.
                e.onNext(result);
            }
        });
    }


    @Override
    protected void onMyNext(CotegoryListBean o, int retcode, String retmsg, String body) {
        infoHint.successCategoryListInfo(o,retcode,retmsg,body);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedCategoryListInfo(e.getMessage());
    }

    public interface InfoHint {
        void successCategoryListInfo(CotegoryListBean o, int retcode,String retmsg,String body);

        void failedCategoryListInfo(String body);
    }
}
