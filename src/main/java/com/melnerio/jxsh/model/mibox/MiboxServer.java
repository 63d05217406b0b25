package com.melnerio.jxsh.model.mibox;

import com.melnerio.jxsh.activity.second.DesEntity;
import com.melnerio.jxsh.model.art.ResponseEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every call is a GET with query parameters, including like and dislike. list and listX hit the
 * same blindBox/list path. list sends the three order fields as int and parses into MiBoxEntity.
 * listX sends them as String and returns the raw body. For listX, a null String omits that
 * parameter, while an empty one is still sent with an empty value.
 */
public interface MiboxServer {

    /**
     * 百宝箱详情
     *
     * @param id 盲盒id
     */
    @GET("blindBox/detail")
    Call<DesEntity> detail(@Query("id") String id);

    /**
     * 百宝箱点赞
     *
     * @param id 盲盒id
     */
    @GET("blindBox/like")
    Call<ResponseEntity> like(@Query("id") String id);

    /**
     * 百宝箱取消点赞
     *
     * @param id 盲盒id
     */
    @GET("blindBox/dislike")
    Call<ResponseEntity> dislike(@Query("id") String id);

    /**
     * 列表查询
     *
     * @param heatOrder          热度排序
     * @param keyword            搜索关键词
     * @param pageNum            页码
     * @param pageSize           页容量
     * @param priceOrder         价格排序
     * @param publishTimeOrder   时间排序
     * @param saleType           分类
     */
    @GET("blindBox/list")
    Call<MiBoxEntity> list(@Query("heatOrder") int heatOrder,
                           @Query("keyword") String keyword,
                           @Query("pageNum") int pageNum,
                           @Query("pageSize") int pageSize,
                           @Query("priceOrder") int priceOrder,
                           @Query("publishTimeOrder") int publishTimeOrder,
                           @Query("saleType") int saleType);

    /**
     * 列表查询，排序参数为字符串，返回原始响应体
     *
     * @param heatOrder          热度排序
     * @param keyword            搜索关键词
     * @param pageNum            页码
     * @param pageSize           页容量
     * @param priceOrder         价格排序
     * @param publishTimeOrder   时间排序
     * @param saleType           分类
     */
    @GET("blindBox/list")
    Call<ResponseBody> listX(@Query("heatOrder") String heatOrder,
                             @Query("keyword") String keyword,
                             @Query("pageNum") int pageNum,
                             @Query("pageSize") int pageSize,
                             @Query("priceOrder") String priceOrder,
                             @Query("publishTimeOrder") String publishTimeOrder,
                             @Query("saleType") int saleType);
}
