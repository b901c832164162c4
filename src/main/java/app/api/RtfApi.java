/*
 * Declares Retrofit endpoints, mostly under the rftapi service with a few under auxiliaryapi and
 * sceneapi, for programme and choice lists, live channel info, EPG data, comments and uploads.
 * Most methods post form fields from a string map. Rx variants return an RxJava Observable that
 * sends the request on subscription, while Call variants are run by the caller with execute or
 * enqueue, once per Call object. Several paths are declared twice, once in each style, so a moved
 * path must be changed in both.
 */
package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGBatchListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.RftProgramNewsListResponse;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.model.response.subscribe.WzAudioBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RtfApi {

    /**
     * 栏目,非精选列表
     *
     * @param params 请求参数
     * @return VodProgramListResult
     */
    @POST("rftapi/api/rft/getProgramVodList")
    @FormUrlEncoded
    Observable<VodProgramListResult> getProgramVodListRx(@FieldMap HashMap<String, String> params);

    /**
     * @param params 请求参数
     * @return VodProgramListResult
     */
    @POST("/rftapi/api/rft/getCameoList")
    @FormUrlEncoded
    Call<VodProgramListResult> getCameoList(@FieldMap HashMap<String, String> params);

    /**
     * 获取用户签名
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getUserConfigForRft")
    Call<NewsLiveUserSigBean> getLiveUserConfig(@FieldMap HashMap<String, String> params);

    /**
     * 直播流信息
     *
     * @param params 请求参数
     * @return RTFLiveInfoResult
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getLiveChannelInfo")
    Observable<RTFLiveInfoResult> getLiveChannelInfoRx(@FieldMap HashMap<String, String> params);

    /**
     * 评论和回复
     *
     * @param params 评论相关参数
     */
    @FormUrlEncoded
    @POST("rftapi/api/comment/addVodComment")
    Observable<BaseResponse> addVodComment(@FieldMap HashMap<String, String> params);

    /**
     * Like getLiveUserConfig, this goes to the auxiliaryapi live scene service rather than rftapi.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getIMRequestAddrForRft")
    Call<ALImAddrResponse> getImRequestAddress(@FieldMap HashMap<String, String> params);


    /**
     * The path "/" requests the root of the Retrofit base URL. The argument is not part of the
     * URL; it is sent only as the BaseUrlName header, and the reply body comes back unparsed.
     */
    @GET("/")
    Call<ResponseBody> fetchByBaseUrl(@Header("BaseUrlName") String baseUrl);

    @POST("rftapi/api/rft/file/uploadFile")
    Observable<WzAudioBean> uploadFile(
            @Body RequestBody body
    );

    @POST("rftapi/api/rft/getEpgInfo")
    @FormUrlEncoded
    Call<EPGResult> getEpgInfo(@FieldMap HashMap<String, String> params);

    /**
     * As a Call with a generic reply, this can be fired through ResponseExecutor.executeQuietly,
     * which drops both the result and any IO error.
     */
    @POST("rftapi/api/rft/addPlayCount")
    @FormUrlEncoded
    Call<CommonResponse> addPlayCount(@FieldMap HashMap<String, String> params);

    /**
     * 直播相关节目单
     */
    @POST("rftapi/api/rft/getEpgInfoBatch")
    @FormUrlEncoded
    Observable<EPGBatchListResult> getEpgInfoBatch(@FieldMap HashMap<String, String> params);

    /**
     * 精选tab栏接口
     *
     * @param params 请求参数
     * @return ChoiceListResult
     */
    @POST("rftapi/api/rft/getChoiceProgramListByCategoryId")
    @FormUrlEncoded
    Call<ChoiceListResult> getChoiceProgramsByCategory(@FieldMap HashMap<String, String> params);

    /**
     * This posts to comment/deleteMyComment, alongside addVodComment. deleteMyProgramComment below
     * posts to rft/deleteMyComment, which is a different endpoint, so the two are not
     * interchangeable.
     */
    @POST("rftapi/api/comment/deleteMyComment")
    @FormUrlEncoded
    Observable<BaseResponse> deleteMyVodComment(@FieldMap HashMap<String, String> params
    );


    /**
     * 频道节目列表
     */
    @POST("rftapi/api/rft/getChannelProgramList")
    @FormUrlEncoded
    Call<ChoiceListResult> getChannelProgramChoices(@FieldMap HashMap<String, String> params
    );

    /**
     * 获取RTF直播列表
     *
     * @return LiveListResult
     */
    @POST("rftapi/api/rft/getLiveList")
    @FormUrlEncoded
    Call<LiveListResult> getLiveList(@FieldMap HashMap<String, String> params);


    @POST("rftapi/api/rft/oss/getUploadInfo")
    @FormUrlEncoded
    Observable<OSSConfigBean> getOssUploadInfo(@FieldMap HashMap<String, String> params
    );


    @POST("rftapi/api/rft/getFeaturedPrograms")
    @FormUrlEncoded
    Call<VodProgramListResult> getFeaturedPrograms(@FieldMap HashMap<String, String> params);

    /**
     * 节目单
     */
    @POST("rftapi/api/rft/getChannelProgramList")
    @FormUrlEncoded
    Call<ProgramListResult> getChannelProgramList(@FieldMap HashMap<String, String> params
    );

    @POST("rftapi/api/rft/queryByKeyword")
    @FormUrlEncoded
    Call<ChoiceListResult> searchPrograms(@FieldMap HashMap<String, String> params);

    /**
     * 获取专题历史留言列表
     */

    @POST("rftapi/api/rft/getProgramHistoryCommentList")
    @FormUrlEncoded
    Call<MessageListResult> getProgramHistoryComments(@FieldMap HashMap<String, String> params);

    /**
     * This is the Call twin of getLiveChannelInfoRx, with the same path and the same
     * RTFLiveInfoResult.
     */
    @POST("rftapi/api/rft/getLiveChannelInfo")
    @FormUrlEncoded
    Call<RTFLiveInfoResult> getLiveChannelInfo(@FieldMap HashMap<String, String> params
    );


    @POST("rftapi/api/rft/isChoiceProgramCategory")
    @FormUrlEncoded
    Call<VodIsClassificationResult> isChoiceProgramCategory(@FieldMap HashMap<String, String> params
    );

    /**
     * It parses into VodProgramBaseResult, while the other choice-list endpoints here use
     * ChoiceListResult.
     */
    @POST("rftapi/api/rft/getCategoryChoiceProgramList")
    @FormUrlEncoded
    Call<VodProgramBaseResult> getCategoryChoicePrograms(@FieldMap HashMap<String, String> params);

    /**
     * 获取点播详情评论列表
     */
    @GET("rftapi/api/comment/getVodCommentList")
    Observable<RftProgramCommentResult> getVodCommentListRx(@QueryMap HashMap<String, String> params
    );


    /**
     * 删除评论
     */

    @POST("rftapi/api/rft/deleteMyComment")
    @FormUrlEncoded
    Observable<BaseResponse> deleteMyProgramComment(@FieldMap HashMap<String, String> params
    );


    /**
     * This is the Observable twin of getProgramDetail below, with the same path and
     * RTFLiveInfoResult.
     */
    @POST("rftapi/api/rft/getProgramDetail")
    @FormUrlEncoded
    Observable<RTFLiveInfoResult> getProgramDetailRx(@FieldMap HashMap<String, String> params);


    /**
     * 获取专题留言列表
     */

    @POST("rftapi/api/rft/getProgramCommentList")
    @FormUrlEncoded
    Call<MessageListResult> getProgramComments(@FieldMap HashMap<String, String> params);


    /**
     * 获取RTF直播列表
     *
     * @return LiveListResult
     */
    @POST("rftapi/api/rft/getLiveList")
    @FormUrlEncoded
    Observable<LiveListResult> getLiveListRx(@FieldMap HashMap<String, String> params);


    /**
     * 获取RTF评论关联的活动列表
     */
    @POST("rftapi/api/rft/getCommentActivityList")
    @FormUrlEncoded
    Call<RftBaseActivityResult> getCommentActivities(@FieldMap HashMap<String, String> params);

    /**
     * With a plain body type, the RxJava adapter emits one VodProgramBean and completes. Any
     * non-2xx status becomes an HttpException error instead of an item.
     */
    @POST("rftapi/api/rft/getVodInfo")
    @FormUrlEncoded
    Observable<VodProgramBean> getVodInfo(@FieldMap HashMap<String, String> params);


    /**
     * This targets the sceneapi service, not rftapi, though it shares this interface and its base
     * URL.
     */
    @POST("sceneapi/api/scene/activity/getActivityList")
    @FormUrlEncoded
    Call<LiveActivityBaseResult> getSceneActivityList(@FieldMap HashMap<String, String> params);


    @POST("rftapi/api/rft/getCommentNewList")
    @FormUrlEncoded
    Call<MessageListResult> getLatestComments(@FieldMap HashMap<String, String> params);


    /**
     * This posts to getFeaturedPrograms2, a path separate from getFeaturedPrograms, but both parse
     * into VodProgramListResult, so a change to that type affects both.
     */
    @POST("rftapi/api/rft/getFeaturedPrograms2")
    @FormUrlEncoded
    Call<VodProgramListResult> getFeaturedProgramsV2(@FieldMap HashMap<String, String> params);


    /**
     * 评论
     *
     * @param params 请求参数
     * @return CommonResponse
     */
    @POST("rftapi/api/rft/doComment")
    @FormUrlEncoded
    Call<CommonResponse> doComment(@FieldMap HashMap<String, String> params);


    /**
     * The replies of this method, getChoiceProgramsByCategory, getChannelProgramChoices,
     * searchPrograms and getUncategoryChoicePrograms all share the ChoiceListResult shape.
     */
    @POST("rftapi/api/rft/getChoiceProgramList")
    @FormUrlEncoded
    Call<ChoiceListResult> getChoicePrograms(@FieldMap HashMap<String, String> params);

    /**
     * 稿件相关节目单
     */
    @FormUrlEncoded
    @POST("rftapi/api/news/getProgramNewsList")
    Observable<RftProgramNewsListResponse> getProgramNewsList(@FieldMap HashMap<String, String> params);


    @POST("rftapi/api/rft/getUncategoryChoiceProgramList")
    @FormUrlEncoded
    Call<ChoiceListResult> getUncategoryChoicePrograms(@FieldMap HashMap<String, String> params
    );

    /**
     * 节目详情
     */
    @POST("rftapi/api/rft/getProgramDetail")
    @FormUrlEncoded
    Call<RTFLiveInfoResult> getProgramDetail(@FieldMap HashMap<String, String> params
    );


    /**
     * 获取专题非精选点播列表
     *
     * @param params 请求参数
     * @return VodProgramListResult
     */
    @POST("rftapi/api/rft/getProgramVodList")
    @FormUrlEncoded
    Call<VodProgramListResult> getProgramVodList(@FieldMap HashMap<String, String> params
    );
}
