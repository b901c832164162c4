package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.AddMCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.AnswerResponse;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.model.response.subscribe.QuestionPraiseResponse;
import com.dravator.basic.dao.model.response.subscribe.UserFollowListResponse;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageResponse;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.model.response.subscribe.ApplyRecordListBean;
import com.dravator.basic.dao.model.response.subscribe.AuditStatusBean;
import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.model.response.subscribe.AuthInfoResponse;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.model.response.subscribe.MediaFileBean;
import com.dravator.basic.dao.model.response.subscribe.MediaServiceListResponse;
import com.dravator.basic.dao.model.response.subscribe.ReadAuditResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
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

    /**
     * One media account as the user sees it.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getMediaInfo")
    Call<MediaBean> getMediaInfo(@FieldMap HashMap<String, String> params);

    /**
     * One media account by its code (or id).
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getMediaInfoByCode")
    Call<MediaBean> getMediaInfoByCode(@FieldMap HashMap<String, String> params);

    /**
     * A page of the media accounts the user follows.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getFollowMediaList")
    Call<SubscribeRecommendListResult> getFollowMediaList(@FieldMap HashMap<String, String> params);

    /**
     * The ids of the media accounts the user follows.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getUserFollowIds")
    Call<UserFollowListResponse> getUserFollowIds(@FieldMap HashMap<String, String> params);

    /**
     * The media accounts recommended to the user.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getRecommendMediaList")
    Call<SubscribeRecommendListResult> getRecommendMediaList(@FieldMap HashMap<String, String> params);

    /**
     * The media groups of a channel code.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getGroupListByCode")
    Call<MediaGroupListResult> getGroupListByCode(@FieldMap HashMap<String, String> params);

    /**
     * A page of the media accounts of a group.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getGroupMediaListByCode")
    Call<SubscribeRecommendListResult> getGroupMediaListByCode(@FieldMap HashMap<String, String> params);

    /**
     * A page of media accounts found by keyword (Call form of searchMediaByKeyword).
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/searchMediaByKeyword")
    Call<SubscribeRecommendListResult> searchMediaByKeywordCall(@FieldMap HashMap<String, String> params);

    /**
     * A page of the contents of the followed media accounts (Call form).
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getAttentionNewsList")
    Call<ResponseBody> getAttentionNewsListCall(@FieldMap HashMap<String, String> params);

    /**
     * A page of the hot media contents.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getHotContentList")
    Call<ResponseBody> getHotContentList(@FieldMap HashMap<String, String> params);

    /**
     * A page of media contents found by keyword.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/searchContentByKeyword")
    Call<ResponseBody> searchContentByKeyword(@FieldMap HashMap<String, String> params);

    /**
     * A page of a media account's contents of the given types.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getContentListByType")
    Call<ResponseBody> getContentListByType(@FieldMap HashMap<String, String> params);

    /**
     * A page of a media account's contents of one category.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getContentListByCategory")
    Call<ResponseBody> getContentListByCategory(@FieldMap HashMap<String, String> params);

    /**
     * A page of the contents related to a media account.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getContentListByRelative")
    Call<ResponseBody> getContentListByRelative(@FieldMap HashMap<String, String> params);

    /**
     * One media content with its counters and the user's state.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getContentDetail")
    Call<MediaBean> getContentDetail(@FieldMap HashMap<String, String> params);

    /**
     * Praises a media content.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/addPraise")
    Call<NewsPraiseBean> addContentPraise(@FieldMap HashMap<String, String> params);

    /**
     * Takes back the praise of a media content.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/delPraise")
    Call<NewsPraiseBean> delContentPraise(@FieldMap HashMap<String, String> params);

    /**
     * Adds a media content to the user's collection.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/addCollect")
    Call<NewsCollectBean> addCollect(@FieldMap HashMap<String, String> params);

    /**
     * Removes a media content from the user's collection.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/delCollect")
    Call<NewsCollectBean> delCollectCall(@FieldMap HashMap<String, String> params);

    /**
     * The stream address of a media account's live content.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getPushUrl")
    Call<GetPushUrlResult> getPushUrl(@FieldMap HashMap<String, String> params);

    /**
     * A page of the comments on a media content.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/getCommentList")
    Call<MNewsCommentListResponse> getMediaCommentList(@FieldMap HashMap<String, String> params);

    /**
     * A page of the replies to a comment.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/getChildCommentList")
    Call<MNewsCommentListResponse> getMediaChildCommentList(@FieldMap HashMap<String, String> params);

    /**
     * Posts a comment on a media content, or a reply (firstCommentId, replyId).
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/addComment")
    Call<AddMCommentResponse> addMediaComment(@FieldMap HashMap<String, String> params);

    /**
     * Praises a comment.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/addPraise")
    Call<CommentPraiseBean> addMediaCommentPraise(@FieldMap HashMap<String, String> params);

    /**
     * Takes back the praise of a comment.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/delPraise")
    Call<CommentPraiseBean> delMediaCommentPraise(@FieldMap HashMap<String, String> params);

    /**
     * Asks a media account a question.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/createQuestion")
    Call<InputQuestionResponse> createQuestion(@FieldMap HashMap<String, String> params);

    /**
     * A media account's answer to a question.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/answerQuestion")
    Call<InputQuestionResponse> answerQuestion(@FieldMap HashMap<String, String> params);

    /**
     * Changes an answer to a question.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/editAnswer")
    Call<CommonResponse> editAnswerQuestion(@FieldMap HashMap<String, String> params);

    /**
     * One question with its answers.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/getQuestionDetail")
    Call<QueryQuestionDetailResponse> getQuestionDetail(@FieldMap HashMap<String, String> params);

    /**
     * Praises a question.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/addPraise")
    Call<QuestionPraiseResponse> addQuestionPraise(@FieldMap HashMap<String, String> params);

    /**
     * Takes back the praise of a question.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/delPraise")
    Call<CommonResponse> delQuestionPraise(@FieldMap HashMap<String, String> params);

    /**
     * A page of the answers to the user's questions.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/getAnswerListByUser")
    Call<AnswerResponse> getAnswerListByUser(@FieldMap HashMap<String, String> params);

    /**
     * A private letter to a media account.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/message/createMessage")
    Call<CommonResponse> createMessage(@FieldMap HashMap<String, String> params);

    /**
     * A media account's reply to a private letter.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/message/answerMessage")
    Call<InputQuestionResponse> answerMessage(@FieldMap HashMap<String, String> params);

    /**
     * Changes a reply to a private letter.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/message/editAnswer")
    Call<CommonResponse> editAnswerMessage(@FieldMap HashMap<String, String> params);

    /**
     * One private letter with its replies.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/message/getMessageDetail")
    Call<QueryQuestionDetailResponse> getMessageDetail(@FieldMap HashMap<String, String> params);

    /**
     * A page of the private letters to a media account.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/message/getMessageListByMedia")
    Call<QueryMessageByMediaBean> getMessageListByMedia(@FieldMap HashMap<String, String> params);

    /**
     * The audio items of the followed media accounts around one audio.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getAudiosByAttention")
    Call<ResponseBody> getAudiosByAttention(@FieldMap HashMap<String, String> params);

    /**
     * The latest audio items around one audio, optionally of one media account.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getAudiosAround")
    Call<ResponseBody> getAudiosAround(@FieldMap HashMap<String, String> params);

    /**
     * Uploads a picture or voice recording of a question (multipart, part "file").
     */
    @POST("mpapi/api/mp/question/uploadFile")
    Call<InputQuestionResponse> uploadQuestionFile(@Body RequestBody body);

    /**
     * Call form of queryQuestionByMedia.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/queryQuestionByMedia")
    Call<QueryQuestionByCodeBean> queryQuestionByMediaCall(@FieldMap HashMap<String, String> params);

    /**
     * A page of the media accounts of a style card, as a news list.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getStyleCardMediaList")
    Call<ResponseBody> getStyleCardMediaList(@FieldMap HashMap<String, String> params);

    // Media certification (personal, company, government): the /mc screens.

    /**
     * The SMS code for a media certification, sent to the phone it is applied with.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/sendAuthCode")
    Call<CommonResponse> sendMediaAuthCode(@FieldMap HashMap<String, String> params);

    /**
     * Whether a phone may apply for a media certification (CheckRegisterResponse.phoneStatus).
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/checkPhoneRegister")
    Call<CheckRegisterResponse> checkMediaRegister(@FieldMap HashMap<String, String> params);

    /**
     * Uploads a picture of a media certification (the avatar, the official letter): the kept file.
     */
    @POST("mpapi/api/mp/media/uploadFile")
    Call<MediaFileBean> uploadMediaFile(@Body RequestBody body);

    /**
     * Sends a new media certification application, with its identity pictures as file parts.
     */
    @POST("mpapi/api/mp/media/applyMedia")
    Call<CommonResponse> applyMedia(@Body RequestBody body);

    /**
     * Sends a changed application for a media account that has one (it carries mediaId).
     */
    @POST("mpapi/api/mp/media/modifyApplyMedia")
    Call<CommonResponse> modifyApplyMedia(@Body RequestBody body);

    /**
     * The user's latest certification application of each media type and its audit status.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getAuditStatus")
    Call<AuditStatusBean> getMediaAuditStatus(@FieldMap HashMap<String, String> params);

    /**
     * One certification application as it was sent, by its record id.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getApplyRecord")
    Call<ApplyRecordListBean> getMediaApplyRecord(@FieldMap HashMap<String, String> params);

    /**
     * The certified details of one media account.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getMediaDetail")
    Call<MediaDetailBean> getRegisterMediaDetail(@FieldMap HashMap<String, String> params);

    /**
     * The official letter template that a government certification prints, signs and sends back.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getMissiveTemplate")
    Call<MediaFileBean> getMissiveTemplate(@FieldMap HashMap<String, String> params);

    /**
     * Marks an audit message read; answers the domain of the media's page.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/readAudit")
    Call<ReadAuditResponse> readMediaAudit(@FieldMap HashMap<String, String> params);

    /**
     * A page of the user's certification audit messages.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getAuditList")
    Call<AuthInfoResponse> getMediaAuditList(@FieldMap HashMap<String, String> params);

    /**
     * The services a certified media account may ask for.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getMediaServiceList")
    Call<MediaServiceListResponse> getMediaServiceList(@FieldMap HashMap<String, String> params);

    /**
     * The groups a certified media account may join, by category.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getAuthGroupList")
    Call<AuthGroupListBean> getMediaAuthGroupList(@FieldMap HashMap<String, String> params);

    /**
     * The area tree (provinces, their cities and districts) as a JSON array, for AreaParser.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/media/getAreaList")
    Call<ResponseBody> getAreaList(@FieldMap HashMap<String, String> params);
}
