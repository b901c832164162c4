/*
 * Declares Retrofit GET calls for login and ticket lookup; each takes the full address on every
 * call and returns the reply body as text.
 */
package com.eldero.android.utils.httputils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 用户登录相关接口
 */

public interface LoginService {

    @GET
    Call<String> getTicket(@Url String url,@Query("token") String token);

    /**
     * An overload of the token lookup that takes any number of query pairs from the map, plus the
     * three device identifiers.
     */
    @GET
    Call<String> getTicket(@Url String url, @QueryMap Map<String,String> map, @Query("udid") String udid, @Query("uniquecode") String uniquecode, @Query("tokenuuid") String tokenuuid);

    /**
     * Differs from dologin only by the int type parameter, which is always sent.
     */
    @GET
    Call<String> userLogin(@Url String url,@Query("loginname") String loginname,@Query("password") String password,
                           @Query("type") int type, @Query("udid") String udid, @Query("uniquecode") String uniquecode, @Query("tokenuuid") String tokenuuid);

    @GET
    Call<String> dologin(@Url String url, @Query("loginname") String loginname, @Query("password") String password,
                         @Query("udid") String udid, @Query("uniquecode") String uniquecode, @Query("tokenuuid") String tokenuuid);
}
