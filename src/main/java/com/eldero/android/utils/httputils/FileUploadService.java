/*
 * Declares a Retrofit multipart POST to an address given on each call, with the reply returned as
 * a String.
 */
package com.eldero.android.utils.httputils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 上传文件接口
 */

public interface FileUploadService {

    /**
     * The three identifiers become parts of their own, and each map entry adds one more part named
     * by its key.
     */
    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part("udid") String udid, @Part("uniquecode") String uniquecode, @Part("tokenuuid") String tokenuuid,
                        @PartMap Map<String, RequestBody> map);

}
