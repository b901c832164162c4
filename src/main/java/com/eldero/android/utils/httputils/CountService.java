/*
 * Declares two Retrofit GET calls that report usage data to an address given on each call. Both
 * send a fixed desktop-browser User-Agent and return the raw reply text. check carries the
 * statistics record, the device identifiers and the key and secret. Retrofit leaves out any String
 * argument passed as null, but int and long fields such as pageNumber or errorTime are always
 * sent, so a 0 still goes out as "0".
 */
package com.eldero.android.utils.httputils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 统计相关接口
 */

public interface CountService {

    /**
     * 用户访问统计
     */
    @Headers("User-Agent: Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)")
    @GET
    Call<String> check(@Url String url, @Query("key") String key, @Query("secret") String secret,
                       @Query("statisticsType") int statisticsType, @Query("uuid") String uuid, @Query("region") String region,
                       @Query("terminalType") String terminalType,@Query("netWork") String netWork,@Query("networkoperators") String networkoperators,
                       @Query("channel")String channel,@Query("isPreview")String isPreview,@Query("pageNumber") int pageNumber,
                       @Query("starttime") long starttime,@Query("endtime") long endtime,@Query("errorType") int errorType,
                       @Query("errorTime") long errorTime,@Query("errorReason")String errorReason, @Query("udid") String udid, @Query("uniquecode") String uniquecode, @Query("tokenuuid") String tokenuuid);

    /**
     * Sends visitor profile fields, all as strings, without the key, secret or device identifiers
     * that check uses.
     */
    @Headers("User-Agent: Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)")
    @GET
    Call<String> checkSN(@Url String url, @Query("age") String age, @Query("gender") String gender,
                         @Query("ename") String ename,@Query("appname") String appname,@Query("location") String location,
                         @Query("phone") String phone,@Query("datetimes") String datetimes,@Query("visitduration") String visitduration,
                         @Query("userno") String userno);
}
