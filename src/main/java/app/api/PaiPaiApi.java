package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.alrecord.UploadPaiPaiResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Most paths are relative to the base URL path. addBrowseStatsLog and deleteMyPaiPai start with a
 * slash, so they resolve from the host root instead.
 */
public interface PaiPaiApi {

    /**
     * 上传文件
     *
     * @param body 文件
     * @return InputFileResponse
     */
    @POST("mpapi/api/mp/question/uploadFile")
    Call<InputFileResponse> uploadQuestionFile(
            @Body RequestBody body
    );

    /**
     * The content type comes from the caller's RequestBody, because no form or multipart
     * annotation is present.
     */
    @POST("mpapi/api/mp/paipai/upload/video")
    Call<MediaUploadResponse> uploadPaiPaiVideo(
            @Body RequestBody body
    );

    /**
     * The query map entries are sent as URL query parameters. The caller must consume or close the
     * raw ResponseBody.
     */
    @GET("/mpapi/ppOperation/addUserBrowseStatsLog")
    Observable<ResponseBody> addBrowseStatsLog(
            @QueryMap HashMap<String, String> params
    );

    @POST("mpapi/api/mp/paipai/publishPaiPai")
    @FormUrlEncoded
    Call<CommonResponse> publishPaiPai(@FieldMap HashMap<String, String> params);

    @POST("mpapi/api/mp/paipai/upload/img")
    Call<InputFileResponse> uploadPaiPaiImage(
            @Body RequestBody body
    );

    /**
     * Each MultipartBody.Part has to carry its own form name and headers, because the list adds
     * none.
     */
    @POST("mpapi/api/mp/paipai/uploadPaiPaiVideo")
    @Multipart
    Observable<UploadPaiPaiResponse> uploadPaiPaiVideoParts(
            @Part List<MultipartBody.Part> partList
    );


    @POST("/mpapi/api/mp/paipai/deleteMyPaiPai")
    @FormUrlEncoded
    Observable<BaseResponse> deleteMyPaiPai(
            @FieldMap HashMap<String, String> params
    );


    /**
     * The raw ResponseBody is returned, so the caller parses it and must close it.
     */
    @POST("mpapi/api/mp/paipai/getMyPaiPaiV2")
    @FormUrlEncoded
    Call<ResponseBody> getMyPaiPais(@FieldMap HashMap<String, String> params);


    @POST("mpapi/api/mp/paipai/createPaiPai")
    @FormUrlEncoded
    Call<CreatPaipaiResponse> createPaiPai(@FieldMap HashMap<String, String> params);

    /**
     * Call form of deleteMyPaiPai, for a logic that runs it synchronously.
     */
    @POST("/mpapi/api/mp/paipai/deleteMyPaiPai")
    @FormUrlEncoded
    Call<CommonResponse> deleteMyPaiPaiCall(@FieldMap HashMap<String, String> params);

    /**
     * A page of everyone's published pai-pai posts, optionally found by keyword; the raw body is
     * a news list.
     */
    @POST("mpapi/api/mp/paipai/getAllPaiPai")
    @FormUrlEncoded
    Call<ResponseBody> getAllPaiPais(@FieldMap HashMap<String, String> params);

    /**
     * Whether the user may post pai-pai: status 200 when the user has agreed to its terms.
     */
    @POST("mpapi/api/mp/paipai/canPaiPai")
    @FormUrlEncoded
    Call<CanPaiPaiResponse> canPaiPai(@FieldMap HashMap<String, String> params);

    /**
     * Registers the user's media account for pai-pai once the terms are agreed; the reply holds its id.
     */
    @POST("mpapi/api/mp/paipai/createMediaId")
    @FormUrlEncoded
    Call<MediaIdCreateResponse> createMediaId(@FieldMap HashMap<String, String> params);
}
