/*
 * Declares one Retrofit GET that passes appUrl and the device identifiers as query parameters,
 * without the User-Agent header its sibling services set.
 */
package com.eldero.android.utils.httputils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 获取应用密钥
 */

public interface GetAppSecretService {
    @GET
    Call<String> check(@Url String url, @Query("appUrl") String appUrl, @Query("udid") String udid, @Query("uniquecode") String uniquecode, @Query("tokenuuid") String tokenuuid);
}
