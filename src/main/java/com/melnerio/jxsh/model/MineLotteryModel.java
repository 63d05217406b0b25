/*
 * Requests the lottery exchange list for one id and reports it, parsed as MineLotteryBean, to an
 * InfoHint. request clears the ParameUtils parameters, sets only the id, and passes the object to
 * BaseModel.mainThreadChanged. The base class then runs onMyObservable, which sends an
 * authenticated GET to the second lottery address and forwards the HttpBean or the exception into
 * the emitter. onMyNext and onMyError relay the outcome to the hint unchanged.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MineLotteryBean;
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
 * 获取福彩兑换列表
 */
public class MineLotteryModel extends BaseModel<MineLotteryBean> {

    /**
     * The receiver for both outcomes. It is set once in the constructor and used without a null
     * check.
     */
    private InfoHint infoHint;

    public MineLotteryModel(InfoHint infoHint) {
        super(MineLotteryBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request(String id ) {
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //设置参数
        ParameUtils.getInstance().setParameter("id",id);
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        // The stored session id is attached as a header, and the default is used when none is
        // saved.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // This path uses getMineLottery2, a different address from the one MineLotteryInfoModel
        // calls.
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMineLottery2(), params, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(MineLotteryBean bean, int err_code, String err_msg, String param) {
        // Forwards the typed bean with its error code, message and param.
        infoHint.successMineLottery2Info(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // getMessage may be null, so failedMineLottery2Info must handle a null string.
        infoHint.failedMineLottery2Info(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successMineLottery2Info(MineLotteryBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedMineLottery2Info(String throwable);
    }

}
