/*
 * Declares generic Retrofit calls that take an address on each call and a parameter map, with or
 * without extra headers, and return the raw body text.
 */
package com.eldero.android.utils.httputils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RequestService {

    /**
     * Each entry of maps becomes a query parameter.
     */
    @GET
    Call<String> getRequest(@Url String url, @QueryMap Map<String,String> maps);

    @GET
    Call<String> getRequest(@HeaderMap Map<String,String> headerMaps, @Url String url, @QueryMap Map<String,String> maps);

    /**
     * The entries are sent as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST
    Call<String> postRequest(@Url String url, @FieldMap Map<String,String> maps);

    @FormUrlEncoded
    @POST
    Call<String> postRequest(@HeaderMap Map<String,String> headerMaps, @Url String url, @FieldMap Map<String,String> maps);
}
