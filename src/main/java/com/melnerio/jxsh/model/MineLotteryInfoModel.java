/*
 * Fetches the lottery information for the session stored in SPUtils and reports it, parsed as
 * MineLotteryInfoBean, to an InfoHint. request sends no parameters: it clears the ParameUtils
 * parameters and passes the empty object to BaseModel.mainThreadChanged. Through the base class,
 * onMyObservable sends an authenticated GET to the lottery address and puts the HttpBean or the
 * failure into the emitter. onMyNext and onMyError pass the result straight on to the hint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MineLotteryInfoBean;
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

/**
 * 我的福彩
 */
public class MineLotteryInfoModel extends BaseModel<MineLotteryInfoBean> {

    /**
     * Set once in the constructor, and both result paths call it.
     */
    private InfoHint infoHint;

    public MineLotteryInfoModel(InfoHint infoHint) {
        super(MineLotteryInfoBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request() {
        //清除参数
        ParameUtils.getInstance().clearParameter();

        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        // The session id from SPUtils is the only header. It falls back to the default when
        // nothing is stored.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMineLottery(), params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                //网络请求错误时调用
                emitter.onError(e);
            }

            @Override
            public void onResponse(String url, HttpBean bean) {
                //请求正确时的返回
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(MineLotteryInfoBean bean, int err_code, String err_msg, String param) {
        // The typed bean arrives already parsed as the class given to super.
        infoHint.successMineLotteryInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // Only the message text reaches the hint, and it may be null.
        infoHint.failedMineLotteryInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successMineLotteryInfo(MineLotteryInfoBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedMineLotteryInfo(String throwable);
    }

}
