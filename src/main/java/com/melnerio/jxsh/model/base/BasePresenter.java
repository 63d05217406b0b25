/*
 * Base for presenters that keep one view reference between attachView and detachView and call it
 * from network callbacks. Subclasses read mvpView directly, so it is usable only while a view is
 * attached. The class also supplies HTTP status constants, reading an error body as text, and
 * cancelling requests through the shared Network instance.
 */
package com.melnerio.jxsh.model.base;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class BasePresenter<V extends IBaseView> {
    protected String TAG = this.getClass().getSimpleName();

    protected V mvpView;//要操作的数据

    public void attachView(V view) {//绑定操作数据
        this.mvpView = view;
    }

    public void detachView() {//分离
        this.mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getView() {//获取数据
        return mvpView;
    }

    //解析网络请求错误信息
    protected String paresErrorBody(ResponseBody error) {
        // Returns null when the body is absent, empty or unreadable. string() consumes an OkHttp
        // body, so it can be read only once.
        if (error != null) {
            try {
                String str = error.string();
                if (!TextUtils.isEmpty(str))
                    return str;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected final int CODE_200 = 200;//返回成功
    protected final int CODE_201 = 201;//post操作发送成功
    protected final int CODE_204 = 204;//无内容
    protected final int CODE_400 = 400;//请求参数错误
    protected final int CODE_401 = 401;//未授权
    protected final int CODE_404 = 404;//请求地址不存在
    protected final int CODE_500 = 500;//服务端错误

    public void cancelAll() {
        Network.getInstance().cancelAll();
    }
}
