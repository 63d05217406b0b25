/*
 * Fetches one page of the movie list and passes the MovieListBean to the InfoHint listener.
 * request refills the shared parameter holder with the page and pageSize strings and passes its
 * JSON to mainThreadChanged. onMyObservable then sends a GET with the sessionId header to the
 * movie endpoint. The emitter's item or error reaches the listener through onMyNext or onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MovieListBean;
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

public class GetMovieModel extends BaseModel<MovieListBean> {

    /**
     * Both result callbacks go to this listener; it is required because onMyNext and onMyError
     * call it directly.
     */
    private InfoHint infoHint;

    public GetMovieModel(InfoHint infoHint) {
        super(MovieListBean.class);
        this.infoHint = infoHint;


    }

    /**
     * page and pageSize are strings the caller has already formatted; request("1", "20") sends
     * page=1 and pageSize=20 without any check.
     */
    public void request(String page, String pageSize) {
        // Clearing first keeps parameters from any earlier request, such as pageNum set by another
        // model, out of this one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("page", page);
        ParameUtils.getInstance().setParameter("pageSize", pageSize);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));
        //电影列表

        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getMovie(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean httpBean) {

                // The raw HttpBean is emitted whatever its code, so a server-side error still
                // arrives in onMyNext.
                emitter.onNext(httpBean);

            }
        });

    }

    @Override
    protected void onMyNext(MovieListBean movieListBean, int code, String msg, String data) {
        // code, msg and data pass through unchanged, so the listener decides how to treat an empty
        // or failed page.
        infoHint.successMovieInfo(movieListBean, code, msg, data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedMovieInfo(e.getMessage());
    }

    public interface InfoHint {
        void successMovieInfo(MovieListBean movieListBean, int code, String msg, String data);

        void failedMovieInfo(String msg);
    }

}
