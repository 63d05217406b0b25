/*
 * Loads the points mall category list for one city and passes the CategoryBean result or the error
 * text to an InfoHint listener. request resets the shared ParameUtils object, sets cityId, and
 * passes its JSON to mainThreadChanged. onMyObservable sends a GET with the stored session id and
 * emits either the HttpBean or the failure.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.CategoryBean;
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

public class PointsMallCategoryListModel extends BaseModel<CategoryBean>{
    /**
     * Listener given at construction, used by both result hooks.
     */
    private InfoHint infoHint;
    public PointsMallCategoryListModel(InfoHint infoHint){
        super(CategoryBean.class);
        this.infoHint = infoHint;
    }
    /**
     * cityId is sent as the only parameter, and the category list is not paged.
     */
    public void request(String cityId){
        // Clearing first matters because the same ParameUtils instance also carries keys for the
        // mall list and other requests.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("cityId",cityId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The session header is rebuilt on every call from the value currently stored.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMallCategoryList(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                // The response is forwarded as an HttpBean.
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(CategoryBean data, int code, String msg, String ts) {
        infoHint.successMallCategoryListInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // A null message is possible if the exception was created without one.
        infoHint.failedMallCategoryListInfo(e.getMessage());
    }

    public interface InfoHint{
        void successMallCategoryListInfo(CategoryBean data, int code, String msg, String ts);
        void failedMallCategoryListInfo(String err);
    }
}
