/*
 * Retrofit declarations for the comment endpoints: four lists under bbsapi that share
 * CommentListResponse, plus one deletion. Each method posts its map as form fields and returns an
 * RxJava Observable, which sends the request only when subscribed.
 */
package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentApi {

    @POST("bbsapi/api/contentComment/getReplyCommentList")
    @FormUrlEncoded
    Observable<CommentListResponse> getReplyComments(@FieldMap HashMap<String, String> params);

    @POST("bbsapi/api/contentComment/getAllCommentList")
    @FormUrlEncoded
    Observable<CommentListResponse> getAllComments(@FieldMap HashMap<String, String> params);

    @POST("bbsapi/api/contentComment/getMyCommentList")
    @FormUrlEncoded
    Observable<CommentListResponse> getMyCommentList(@FieldMap HashMap<String, String> params);

    @POST("bbsapi/api/contentComment/getReceivedCommentList")
    @FormUrlEncoded
    Observable<CommentListResponse> getReceivedCommentList(@FieldMap HashMap<String, String> params);

    /**
     * Unlike the lists, deletion goes to the contentapi service and replies with the plain
     * BaseResponse.
     */
    @POST("contentapi/api/content/delMyComment")
    @FormUrlEncoded
    Observable<BaseResponse> deleteMyContentComment(@FieldMap HashMap<String, String> params
    );

}
