/*
 * Declares Retrofit calls to brainapi paths for listing activity attachments and activities, and
 * for uploading materials, shots, videos and pictures. Every method returns a Call, which sends
 * only when executed or enqueued. All request data travels as a @Body.
 */
package app.api;

import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.dao.model.params.material.ActivityListParams;
import com.dravator.basic.dao.model.params.material.MaterialListParams;
import com.dravator.basic.dao.model.params.material.UploadMaterialParams;
import com.dravator.basic.dao.model.params.material.UploadVideoCallbackParams;
import com.dravator.basic.dao.model.response.material.ActivityListResponse;
import com.dravator.basic.dao.model.response.material.MaterialListResponse;
import com.dravator.basic.dao.model.response.material.UploadPictureResponse;
import com.dravator.basic.dao.model.response.material.UploadVideoCallbackResponse;
import com.dravator.basic.dao.model.response.material.UploadVideoResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MaterialApi {
    @POST("/brainapi/activity/attach/list")
    Call<MaterialListResponse> fetchMaterialList(@Body MaterialListParams params);

    /**
     * uploadMaterial and uploadShotToActivity take the same params type and return
     * CommonResponse2; only the path differs.
     */
    @POST("/brainapi/activity/upload")
    Call<CommonResponse2> uploadMaterial(@Body UploadMaterialParams params);

    @POST("/brainapi/activity/shot/upload")
    Call<CommonResponse2> uploadShotToActivity(@Body UploadMaterialParams params);

    @POST("/brainapi/community/activity")
    Call<ActivityListResponse> fetchActivityList(@Body ActivityListParams params);

    /**
     * A raw RequestBody is sent exactly as the caller built it, including its content type. The
     * typed params objects in the other methods go through the converter instead.
     */
    @POST("/brainapi/third/upload")
    Call<UploadVideoResponse> uploadVideo(@Body RequestBody params);

    @POST("/brainapi/third/upload/picture")
    Call<UploadPictureResponse> uploadPicture(@Body RequestBody params);

    @POST("/brainapi/third/upload/callback")
    Call<UploadVideoCallbackResponse> uploadVideoCallback(@Body UploadVideoCallbackParams params);
}
