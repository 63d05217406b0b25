/*
 * Fetches unread counts and paged message lists through the Retrofit MessageServer and pushes the
 * results to the attached view. It also reports a category as read. Each call is asynchronous, and
 * every callback casts mvpView to ImsgView, so an ImsgView must be attached before a response
 * arrives. On network failure the view gets null and a toast is shown. A non-200 response never
 * reaches the view.
 */
package com.melnerio.jxsh.model.message;

import com.melnerio.jxsh.bean.second.MsgEntity;
import com.melnerio.jxsh.model.base.BasePresenter;
import com.melnerio.jxsh.model.base.Network;
import com.melnerio.jxsh.util.ToastUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageModel extends BasePresenter {
    private String TAG = getClass().getSimpleName();
    private MessageServer mServer;

    public MessageModel() {
        // Each model builds its service once, against the base URL from Network.
        this.mServer = Network.getInstance().getService(MessageServer.class, Network.BASEURL);
    }

    /**
     * 消息各个子项未读数量
     */
    public void msgAll() {
        mServer.msgAll().enqueue(new Callback<MsgCountEntity>() {
            @Override
            public void onResponse(Call<MsgCountEntity> call, Response<MsgCountEntity> response) {
                // Other statuses, such as 401 or 500, cause no callback, so the view keeps its
                // previous state.
                if (CODE_200 == response.code()) {
                    ((ImsgView) mvpView).resultAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<MsgCountEntity> call, Throwable t) {
                ((ImsgView) mvpView).resultAll(null);
                ToastUtils.show("网络数据错误");
            }
        });
    }

    /**
     * 分页获取消息列表
     *
     * @param pageNum  页码
     * @param pageSize 页容量
     * @param type     消息类型
     */
    public void msgList(int pageNum, int pageSize, int type, final LoadType loadType) {
        mServer.msgList(pageNum, pageSize, type).enqueue(new Callback<MsgEntity>() {
            @Override
            public void onResponse(Call<MsgEntity> call, Response<MsgEntity> response) {
                // The page's data list is unwrapped, and loadType is passed back unchanged so the
                // view can tell a refresh from a load-more.
                if (response.code() == CODE_200) {
                    ((ImsgView) mvpView).resultMsgList(response.body().data, loadType);
                }
            }

            @Override
            public void onFailure(Call<MsgEntity> call, Throwable t) {
                ((ImsgView) mvpView).resultMsgList(null, loadType);
                ToastUtils.show("网络数据错误");
            }
        });
    }

    /**
     * 某个子项消息读取完毕
     *
     * @param type 消息类型
     */
    public void msgRead(int type) {
        mServer.msgRead(type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
