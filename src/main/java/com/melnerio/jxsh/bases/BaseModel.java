package com.melnerio.jxsh.bases;

import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.JsonUtils;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Base of the request models. mainThreadChanged starts the request that the subclass sends in
 * onMyObservable; the subclass emits the HttpBean of the reply. On the main thread the reply's raw
 * body is parsed into Bean and handed to onMyNext with the body's code, message and raw body
 * (onMyNext runs for every code, and gets a null bean when the body does not parse); a failed
 * request reaches onMyError.
 */
public abstract class BaseModel<Bean> {

    private final Class<Bean> beanClass;

    public BaseModel(Class<Bean> beanClass) {
        this.beanClass = beanClass;
    }

    protected void mainThreadChanged(final Map params) {
        Observable.create((ObservableEmitter<Object> emitter) -> onMyObservable(emitter, params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        HttpBean httpBean = (HttpBean) result;
                        Bean bean = parse(httpBean.getData());
                        onMyNext(bean, httpBean.getCode(), httpBean.getMsg(), httpBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onMyError(throwable);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private Bean parse(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return (Bean) JsonUtils.getInstance().getDataBean(data, beanClass);
    }

    protected abstract void onMyObservable(ObservableEmitter<Object> emitter, Map params);

    protected abstract void onMyNext(Bean bean, int code, String msg, String data);

    protected abstract void onMyError(Throwable e);
}
