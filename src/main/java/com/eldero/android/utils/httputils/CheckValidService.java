/*
 * Declares one Retrofit GET whose full address is given on each call. key, secret, apkPageName,
 * type and three device identifiers go out as query parameters under a fixed desktop-browser
 * User-Agent, and the reply body comes back as a String.
 */
package com.eldero.android.utils.httputils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CheckValidService {

    /**
     * 检测软件是否有效
     */
    @Headers("User-Agent: Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)")
    @GET
    Call<String> check(@Url String url, @Query("key") String key, @Query("secret") String secret,
                       @Query("apkPageName") String apkPageName, @Query("type") int type,
                       @Query("udid") String udid, @Query("uniquecode") String uniquecode, @Query("tokenuuid") String tokenuuid);

}
