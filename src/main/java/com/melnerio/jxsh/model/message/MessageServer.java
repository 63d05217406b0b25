package com.melnerio.jxsh.model.message;

import com.melnerio.jxsh.bean.second.MsgEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths are relative to Network.BASEURL. All three are GETs with query parameters, including
 * msgRead, which marks a type as read.
 */
public interface MessageServer {

    /**
     * 消息各个子项未读数量 返回
     */
    @GET("message/all")
    Call<MsgCountEntity> msgAll();

    /**
     * 分页获取消息列表
     *
     * @param pageNum  页码
     * @param pageSize 页容量
     * @param type     消息类型
     */
    @GET("message/list")
    Call<MsgEntity> msgList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                            @Query("type") int type);

    /**
     * 某个子项消息读取完毕
     *
     * @param type 消息类型
     */
    @GET("message/read")
    Call<ResponseBody> msgRead(@Query("type") int type);
}
