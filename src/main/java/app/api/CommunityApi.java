package app.api;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.community.CommunityDetailResponse;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The community (neighbour) posts, their comments and comment praises. Like the comment lists,
 * they come from the bbsapi service; the paths are relative to the base URL.
 */
public interface CommunityApi {

    /**
     * Takes a prebuilt multipart body (the fields and the picked images), sent unchanged.
     */
    @POST("bbsapi/api/community/uploadInfo")
    Call<CommonResponse> uploadCommunityInfo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("bbsapi/api/neighbor/getNeighborDetailed")
    Call<CommunityDetailResponse> fetchNeighborDetailed(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("bbsapi/api/neighbor/getNeighborDetailedComment")
    Call<NeighborDetailedBean> fetchNeighborDetailedComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("bbsapi/api/neighbor/addCommentPraise")
    Call<CommonResponse> addCommentPraise(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("bbsapi/api/neighbor/delCommentPraise")
    Call<CommonResponse> delCommentPraise(@FieldMap HashMap<String, String> params);
}
