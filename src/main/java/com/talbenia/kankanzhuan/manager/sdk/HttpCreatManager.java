/*
 * Sends SDK error reports and tracking events through the shared HttpClient, reading endpoint URLs
 * from string resources of the stored context. One lazily created instance keeps the context of
 * the first getInstance call; contexts passed later are ignored. AppTrack records the latest
 * callback outcome in a shared one-element array and returns its value at return time.
 */
package com.talbenia.kankanzhuan.manager.sdk;

import android.content.Context;
import android.util.Log;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

public class HttpCreatManager {
    public Context context;
    public String TAG = "HttpClientCreat";

    public static HttpCreatManager clientCreat;

    /**
     * Not synchronized; the context argument has effect only on the call that creates the
     * instance.
     */
    public static HttpCreatManager getInstance(Context context) {
        if (null == clientCreat) {
            clientCreat = new HttpCreatManager(context);
        }
        return clientCreat;
    }
    //SDK异常上报接口
    public void AppError(String errorStr){
        // Both callbacks are empty, so the outcome of an error report never reaches the caller.
        HttpClient.getInstance().sendHttp(context.getResources().getString(R.string.str_api_collect_error), HttpClient.getInstance().getJsonDefault(errorStr), new NetCallback() {
            @Override
            public void success(String object) {
            }

            @Override
            public void failed(int errCode, String e) {
            }
        });
    }
    //埋点统计接口
    public final boolean[] HttpTrack = {false};
    public boolean AppTrack(Integer actKeyType,String actVal) {

        HttpClient.getInstance().sendHttp(context.getResources().getString(R.string.str_api_user_track), HttpClient.getInstance().getJsonDefault(actKeyType,actVal), new NetCallback() {
            @Override
            public void success(String object) {
                try {
                    // success sets true, while failed, or an exception while logging, sets false.
                    HttpTrack[0] = true;
                    Log.d(TAG, "埋点统计成功----success----:" + String.valueOf(actKeyType) + "   " + object);
                }catch (Exception e){
                    HttpTrack[0] = false;
                    Log.d(TAG, "埋点统计失败----success----" + String.valueOf(actKeyType) + "   " + e.getLocalizedMessage());
                }
            }

            @Override
            public void failed(int errCode, String e) {
                HttpTrack[0] = false;
                Log.d(TAG, "埋点统计失败----failed----" + "actKeyType：" + String.valueOf(actKeyType) + "   " + "code:" + errCode + "  " + "error:" + e);
            }
        });
        // Returns whatever value the flag holds when this line runs, which reflects only callbacks
        // that have already executed.
        return  HttpTrack[0];
    }

    /**
     * The constructor is public, so instances can also be made without getInstance.
     */
    public HttpCreatManager(Context context) {
        this.context = context;
    }
}
