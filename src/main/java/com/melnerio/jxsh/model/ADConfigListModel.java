/*
 * Requests the ad configuration list for one position type and platform code, and relays the
 * outcome to an InfoHint listener. request() resets the shared ParameUtils singleton, sets posType
 * and platformCode, and hands its JSON object to mainThreadChanged. onMyObservable then sends the
 * GET with the stored session id and feeds the HttpBean or the exception to the emitter. onMyNext
 * and onMyError forward the ConfigListBean or the error message to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ConfigListBean;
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

public class ADConfigListModel extends BaseModel<ConfigListBean> {

    private InfoHint infoHint;

    public ADConfigListModel(InfoHint infoHint) {
        super(ConfigListBean.class);
        this.infoHint = infoHint;
    }

    public void request(String posType, String platformCode){
        // Reset before setting, so that keys left in the shared singleton by an earlier request
        // are not sent along with these two.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("posType", posType);
        ParameUtils.getInstance().setParameter("platformCode", platformCode);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        // Reads the stored session id, passing "" to SPUtils as the default value.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getConfigList(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String response, HttpBean result) {
                e.onNext(result);
            }
        });
    }


    @Override
    protected void onMyNext(ConfigListBean o, int retcode, String retmsg, String body) {
        infoHint.successADConfigListInfo(o,retcode,retmsg,body);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedADConfigListInfo(e.getMessage());
    }

    public interface InfoHint {
        void successADConfigListInfo(ConfigListBean o, int retcode,String retmsg,String body);

        void failedADConfigListInfo(String body);
    }
}
