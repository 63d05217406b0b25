/*
 * Wraps the artwork endpoints of ArtServer and delivers each result to the view held in mvpView
 * from BasePresenter. Each method enqueues an asynchronous Retrofit call. In its callback it casts
 * mvpView to the interface that call expects: IDetailView for detail, IorderView for createOrder,
 * and ImiBoxView for the list, like and dislike calls. The attached view must therefore implement
 * the interface matching the methods it triggers. Network failures show a toast, and depending on
 * the method the view then gets null or nothing.
 */
package com.melnerio.jxsh.model.art;

import com.melnerio.jxsh.activity.second.DesEntity;
import com.melnerio.jxsh.model.base.BasePresenter;
import com.melnerio.jxsh.model.base.Network;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.model.mibox.IDetailView;
import com.melnerio.jxsh.model.mibox.ImiBoxView;
import com.melnerio.jxsh.util.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtModel extends BasePresenter {

    private ArtServer mServer;

    public ArtModel() {
        // One service proxy is built per ArtModel and reused by every request method below.
        mServer = Network.getInstance().getService(ArtServer.class, Network.BASEURL);

    }

    /**
     * 商品详情
     */
    public void detail(String id) {
        mServer.detail(id).enqueue(new Callback<DesEntity>() {
            @Override
            public void onResponse(Call<DesEntity> call, Response<DesEntity> response) {
                // Only HTTP 200 reaches the view, and other status codes leave it uncalled. A
                // network failure sends null, so here null means the request itself failed.
                if (200 == response.code() && mvpView != null) ((IDetailView) mvpView).detailInfo(response.body());
            }

            @Override
            public void onFailure(Call<DesEntity> call, Throwable t) {
                if (mvpView != null) ((IDetailView) mvpView).detailInfo(null);
                ToastUtils.show("网络数据错误");
            }
        });
    }


    /**
     * 创建订单
     *
     * @param payType 未使用，请求中固定传 1
     */
    public void createOrder(String id, int payType) {
        mServer.createOrder(id, 1).enqueue(new Callback<ArtOrderEntity>() {
            @Override
            public void onResponse(Call<ArtOrderEntity> call, Response<ArtOrderEntity> response) {
                // Unlike detail, a non-200 status also produces null, so the view gets exactly one
                // orderResult call per request, with null for both a bad status and a network
                // failure.
                if (200 == response.code())
                    ((IorderView) mvpView).orderResult(response.body());
                else ((IorderView) mvpView).orderResult(null);
            }

            @Override
            public void onFailure(Call<ArtOrderEntity> call, Throwable t) {
                ((IorderView) mvpView).orderResult(null);
                ToastUtils.show("网络数据错误");
            }
        });
    }


    /**
     * 列表，结果以原始 JSON 字符串返回
     */
    public void artListX(String heatOrder, String keyword, int pageNum, int pageSize, String priceOrder, String publishTimeOrder, int saleType, LoadType loadType) {
        mServer.listX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-200 status sends nothing to the view. On 200 the body is read as a raw
                // string for the view to parse, instead of the parsed MiBoxEntity that
                // ArtServer.list returns.
                if (200 == response.code()) {
                    String json;
                    try {
                        // string() consumes the whole body, so it can be read only this once.
                        json=response.body().string();
                        ((ImiBoxView) mvpView).resultString(json,loadType);
                    } catch (IOException e) {
                        // If the read fails, the view receives null.
                        e.printStackTrace();
                        ((ImiBoxView) mvpView).resultString(null,loadType);
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ((ImiBoxView) mvpView).resultString(null,loadType);
                ToastUtils.show("网络数据错误");
            }
        });
    }

    /**
     * position is not sent to the server; it is only echoed back to the view on success.
     */
    public void like(String id, int position) {
        mServer.like(id).enqueue(new Callback<ResponseEntity>() {
            @Override
            public void onResponse(Call<ResponseEntity> call, Response<ResponseEntity> response) {
                // Two status levels are checked: the HTTP code must be 200, and then the code
                // inside the body decides. A body code of 200 calls resultLike, 403 shows a login
                // toast, and any other value does nothing.
                if (200 == response.code()) {
                    ResponseEntity entity = response.body();
                    if (200 == entity.code) ((ImiBoxView) mvpView).resultLike(position);
                    if (403 == entity.code) ToastUtils.show("暂未登录，请先登录");
                }
            }

            @Override
            public void onFailure(Call<ResponseEntity> call, Throwable t) {
                ToastUtils.show("网络数据错误");
            }
        });
    }

    public void disLike(String id, int position) {
        mServer.dislike(id).enqueue(new Callback<ResponseEntity>() {
            @Override
            public void onResponse(Call<ResponseEntity> call, Response<ResponseEntity> response) {
                // This uses the same two-level check as like, but reports success through
                // resultDisLike.
                if (200 == response.code()) {
                    ResponseEntity entity = response.body();
                    if (200 == entity.code) ((ImiBoxView) mvpView).resultDisLike(position);
                    if (403 == entity.code) ToastUtils.show("暂未登录，请先登录");
                }
            }

            @Override
            public void onFailure(Call<ResponseEntity> call, Throwable t) {
                ToastUtils.show("网络数据错误");
            }
        });
    }


}
