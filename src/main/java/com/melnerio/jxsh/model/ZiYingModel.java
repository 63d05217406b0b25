/*
 * Loads one page of a list filtered by category and keyword. request() resets the shared parameter
 * builder, sets catId, pageNum, a fixed pageSize and keyword, and hands the JSON to
 * mainThreadChanged. onMyObservable sends the map as a GET to the group-active-list URL with the
 * session header and emits the HttpBean or the failure. Results reach successZiYingInfo, and error
 * messages reach failedZiYingInfo.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ZiYingBean;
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

public class ZiYingModel extends BaseModel<ZiYingBean>
{
    private InfoHint infoHint;
    public ZiYingModel(InfoHint infoHint) {
        super(ZiYingBean.class);
        this.infoHint = infoHint;
    }

    /**
     * mPage is sent exactly as given, so the caller is responsible for tracking and advancing the
     * page number.
     */
    public void request(String catId,String mPage,String keyword) {
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("catId",catId);
        ParameUtils.getInstance().setParameter("pageNum",mPage);
        // Every page asks for ten items, and callers cannot change this through request().
        ParameUtils.getInstance().setParameter("pageSize","10");
        ParameUtils.getInstance().setParameter("keyword",keyword);

        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }
    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        // A failed call goes through onError, so the listener gets only the exception message and
        // not a partial page.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGroupActiveList(),map,headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(ZiYingBean o, int code, String msg,String extra) {
        infoHint.successZiYingInfo(o,code,msg,extra);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedZiYingInfo(e.getMessage());
    }

    public interface InfoHint{
        void successZiYingInfo(ZiYingBean addMessageBean,int code,String msg,String extra);
        void failedZiYingInfo(String msg);
    }
}
