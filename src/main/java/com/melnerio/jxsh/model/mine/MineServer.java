/*
 * Declares the Retrofit endpoints for the mine pages; each method returns an unexecuted Call that
 * the caller enqueues or executes. Paging travels as query parameters, and mineInfo returns the
 * raw ResponseBody for the caller to parse.
 */
package com.melnerio.jxsh.model.mine;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MineServer {

    @GET("mine/index/list/{useId}")
    Call<ResponseBody> mineInfo(@Path("useId") String useId);


    @GET("blindBox/orderList")
    Call<MineBlindBoxEntity> mineBlindBox(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("mine/index/nfrArtwork/list")
    Call<MineArtworkEntity> mineArtwork(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("mine/index/blindBox/list")
    Call<MineBlindBoxEntity> orderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("bsn/ddc/userCollections")
    Call<MineCollectionsEntity> mineCollections(@Query("pagenNum") int pageNum, @Query("pageLimit") int pageLimit);

    
}
