/*
 * Logs each response body as JSON and returns the response unchanged.
 */
package com.talbenia.kankanzhuan.net.intercepter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ResponseIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies at most 1 MiB without consuming the body, so HttpClient can still read
        // it; larger bodies are logged from a truncated copy.
        String str =response.peekBody(1024*1024).string();
        try{
            JSONObject json = JSON.parseObject(str);
            NewsLogUtils.log("KanNewsSDK-result", json.toString());
        }catch (Exception e){
            NewsLogUtils.log("KanNewsSDK-result", e.toString());
        }



        return response;
    }
}
