/*
 * Sends seven profile fields as a POST to the endpoint named getUpdateUser and reports the result
 * as a DemoBean through InfoHint. request() clears the shared ParameUtils instance, sets gender,
 * nickName, birthday, province, city, area and education in that order, and passes the JSON object
 * to mainThreadChanged. onMyObservable adds the stored sessionId header and forwards the HttpBean
 * or the exception to the emitter. The listener methods are named successupdateUserInfo and
 * failedUpdateUserInfo.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DemoBean;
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

public class UpdateUserModel extends BaseModel<DemoBean> {

    private InfoHint infoHint;

    public UpdateUserModel(InfoHint infoHint) {
        super(DemoBean.class);
        this.infoHint = infoHint;
    }

    public void request(String gender, String nickName, String birthday, String province, String city, String area, String education){
        // Clearing first means only the seven values below are sent, not leftovers from an earlier
        // request on the shared instance.
        ParameUtils.getInstance().clearParameter();
        // Every field is set on every call, whatever its value; no field is skipped when null or
        // empty.
        ParameUtils.getInstance().setParameter("gender",gender);
        ParameUtils.getInstance().setParameter("nickName",nickName);
        ParameUtils.getInstance().setParameter("birthday",birthday);
        ParameUtils.getInstance().setParameter("province",province);
        ParameUtils.getInstance().setParameter("city",city);
        ParameUtils.getInstance().setParameter("area",area);
        ParameUtils.getInstance().setParameter("education",education);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        // The sessionId is read at send time, so the value stored most recently is used.
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getUpdateUser(), map, headers, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String s,HttpBean httpBean) {
                e.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(DemoBean demoBean,int httpbeancode, String error_title, String errorID) {
        infoHint.successupdateUserInfo(demoBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // getMessage() may be null, so failedUpdateUserInfo should allow a null argument.
        infoHint.failedUpdateUserInfo(t.getMessage());
    }

    public interface InfoHint {
        void successupdateUserInfo(DemoBean demoBean,int httpbeancode, String error_title, String errorID);
        void failedUpdateUserInfo(String error);
    }

}
