/*
 * Retrofit interface for the artwork endpoints. Every call is a GET whose arguments become query
 * parameters, on paths relative to the base URL given when the service is built. list and listX
 * use the same path and parameters and differ only in the return type: the body is either parsed
 * into MiBoxEntity or left as a raw ResponseBody.
 */
package com.melnerio.jxsh.model.art;

import com.melnerio.jxsh.activity.second.DesEntity;
import com.melnerio.jxsh.model.mibox.MiBoxEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArtServer {

    /**
     * Retrofit leaves a null String argument out of the query, while int arguments are always
     * sent.
     */
    @GET("NfrArtwork/list")
    Call<MiBoxEntity> list(@Query("heatOrder") String heatOrder,
                           @Query("keyword") String keyword,
                           @Query("pageNum") int pageNum,
                           @Query("pageSize") int pageSize,
                           @Query("priceOrder") String priceOrder,
                           @Query("publishTimeOrder") String publishTimeOrder,
                           @Query("saleType") int saleType);

    @GET("NfrArtwork/like")
    Call<ResponseEntity> like(@Query("id") String id);

    @GET("NfrArtwork/dislike")
    Call<ResponseEntity> dislike(@Query("id") String id);

    @GET("NfrArtwork/detail")
    Call<DesEntity> detail(@Query("id") String id);


    /**
     * Order creation also goes through GET, so id and payType appear in the URL.
     */
    @GET("NfrArtwork/createOrder")
    Call<ArtOrderEntity> createOrder(@Query("id") String id,
                                     @Query("payType") int payType);

    /**
     * Returning ResponseBody skips conversion, leaving the caller to read and parse the JSON.
     */
    @GET("NfrArtwork/list")
    Call<ResponseBody> listX(@Query("heatOrder") String heatOrder,
                                    @Query("keyword") String keyword,
                                    @Query("pageNum") int pageNum,
                                    @Query("pageSize") int pageSize,
                                    @Query("priceOrder") String priceOrder,
                                    @Query("publishTimeOrder") String publishTimeOrder,
                                    @Query("saleType") int saleType);
}
