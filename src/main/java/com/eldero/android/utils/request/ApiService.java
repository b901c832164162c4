package com.eldero.android.utils.request;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** The JS SDK's calls to its gateway: form posts and file uploads, answering text. */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Observable<String> postFormHead(@Url String url, @FieldMap Map<String, Object> fields, @Header("Authorization") String header);

    @Multipart
    @POST
    Observable<String> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);
}
