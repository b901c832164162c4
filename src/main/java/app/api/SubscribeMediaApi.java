package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageResponse;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The media-account ("subscribe") service, mpapi/api/mp/*: finding and following media accounts,
 * their news, questions and comments, and the user's messages to them.
 */
public interface SubscribeMediaApi {

    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getMediaListByKeyword")
    Observable<SubscribeRecommendListResult> getMediaListByKeyword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("mpapi/api/mp/media/searchMediaByKeyword")
    Observable<SubscribeRecommendListResult> searchMediaByKeyword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("mpapi/api/mp/media/followMedia")
    Observable<CommonResponse> followMedia(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("mpapi/api/mp/media/delFollowMedia")
    Observable<CommonResponse> delFollowMedia(@FieldMap HashMap<String, String> params);

    /**
     * The same as followMedia, for a logic that waits for the reply.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/followMedia")
    Call<CommonResponse> followMediaCall(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("mpapi/api/mp/media/delFollowMedia")
    Call<CommonResponse> delFollowMediaCall(@FieldMap HashMap<String, String> params);

    /**
     * The news of the media accounts the user follows; the reply is a news list
     * (NewsContentParser reads it).
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getAttentionNewsList")
    Observable<ResponseBody> getAttentionNewsList(@FieldMap HashMap<String, String> params);

    /**
     * The news of one media account, by its code; the reply is a news list.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getMediaNewsByCode")
    Observable<ResponseBody> getMediaNewsByCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("mpapi/api/mp/question/queryQuestionByMedia")
    Observable<QueryQuestionByCodeBean> queryQuestionByMedia(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/deleteComment")
    Observable<BaseResponse> deleteMediaComment(@FieldMap Map<String, String> params);

    /**
     * The messages the user left to media accounts, a page at a time.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/message/getMessageListByUser")
    Call<LeaveMessageResponse> getLeaveMessageListByUser(@FieldMap HashMap<String, String> params);
}
