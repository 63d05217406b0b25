/*
 * Sends blind-box requests through the Retrofit MiboxServer (detail, like, unlike, and a filtered
 * list returned as raw JSON) and hands the results to the attached view. Each method casts mvpView
 * to its own interface: IDetailView for detail and ImiBoxView for the rest, so the attached screen
 * must implement the one it uses. Every failure shows a toast, and only the list call also
 * notifies the view with null.
 */
package com.melnerio.jxsh.model.mibox;

import com.melnerio.jxsh.activity.second.DesEntity;
import com.melnerio.jxsh.model.art.ResponseEntity;
import com.melnerio.jxsh.model.base.BasePresenter;
import com.melnerio.jxsh.model.base.Network;
import com.melnerio.jxsh.model.message.LoadType;
import com.melnerio.jxsh.util.ToastUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiBoxModel extends BasePresenter {
    private MiboxServer mServer;

    public MiBoxModel() {
        this.mServer = Network.getInstance().getService(MiboxServer.class, Network.BASEURL);
    }

    /**
     * 百宝箱详情
     */
    public void detail(String id) {
        mServer.detail(id).enqueue(new Callback<DesEntity>() {
            @Override
            public void onResponse(Call<DesEntity> call, Response<DesEntity> response) {
                // For a non-200 status the view is never called.
                if (CODE_200 == response.code()) {
                    ((IDetailView) mvpView).detailInfo(response.body());
                }
            }

            @Override
            public void onFailure(Call<DesEntity> call, Throwable t) {
                ToastUtils.show("网络数据错误");
            }
        });
    }

    /**
     * 百宝箱点赞
     */
    public void like(String id, final int position) {
        // position is only passed back so the view can update that row. It is not sent to the
        // server.
        mServer.like(id).enqueue(new Callback<ResponseEntity>() {
            @Override
            public void onResponse(Call<ResponseEntity> call, Response<ResponseEntity> response) {
                // Success needs both the HTTP status and the code field inside the body to equal
                // 200. For example, HTTP 200 carrying body code 401 triggers no callback.
                if (CODE_200 == response.code() && CODE_200 == response.body().code) {
                    ((ImiBoxView) mvpView).resultLike(position);
                }
            }

            @Override
            public void onFailure(Call<ResponseEntity> call, Throwable t) {
                ToastUtils.show("网络数据错误");
            }
        });
    }

    /**
     * 百宝箱取消点赞
     */
    public void disLike(String id, final int position) {
        mServer.dislike(id).enqueue(new Callback<ResponseEntity>() {
            @Override
            public void onResponse(Call<ResponseEntity> call, Response<ResponseEntity> response) {
                // Same two-level check as like: HTTP 200 and body code 200.
                if (CODE_200 == response.code() && CODE_200 == response.body().code) {
                    ((ImiBoxView) mvpView).resultDisLike(position);
                }
            }

            @Override
            public void onFailure(Call<ResponseEntity> call, Throwable t) {
                ToastUtils.show("网络数据错误");
            }
        });
    }

    /**
     * 筛选，结果以原始字符串返回
     *
     * @param heatOrder        热度排序
     * @param keyword          搜索关键词
     * @param pageNum          页码
     * @param pageSize         页容量
     * @param priceOrder       价格排序
     * @param publishTimeOrder 时间排序
     * @param saleType         分类
     */
    public void boxListX(String heatOrder, String keyword, int pageNum, int pageSize, String priceOrder, String publishTimeOrder, int saleType, final LoadType loadType) {

        // Sort parameters go out as strings through listX, and Retrofit leaves a null one out of
        // the query. The raw body is returned, so the view does the parsing.
        mServer.listX(heatOrder, keyword, pageNum, pageSize, priceOrder, publishTimeOrder, saleType)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (CODE_200 == response.code()) {
                            try {
                                // string() reads the whole body into memory and consumes it. If
                                // reading fails, the exception is only printed and the view gets
                                // no callback.
                                String json = response.body().string();
                                ((ImiBoxView) mvpView).resultString(json, loadType);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ((ImiBoxView) mvpView).resultString(null, loadType);
                        ToastUtils.show("网络数据错误");
                    }
                });
    }
}
