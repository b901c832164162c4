/*
 * Declares the HTTP calls a Retrofit client makes to the content, live-room, comment, statistics,
 * recommendation and service back ends; apart from the annotations it holds no request logic.
 * Requests go to one of three kinds of address: a path relative to the Retrofit base URL, the root
 * path "/" sent with a BaseUrlName header, or a full address passed through @Url. Parameters
 * travel as query maps, form fields, a converted @Body object or multipart parts. A method
 * returning Call sends nothing until execute or enqueue runs, while Observable and Completable
 * methods send on subscription.
 */
package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.live.LiveNewListParam;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.allive.DuoCaiBaoResponse;
import com.dravator.basic.dao.model.response.allive.JxxwServiceUrlResponse;
import com.dravator.basic.dao.model.response.allive.SGYHome3CityResponse;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.common.ObjBoolResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceNewResult;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.main.CloudRctListResponse;
import com.dravator.basic.dao.model.response.main.HotWordsBean;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.main.RunTypeJsonResponse;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.model.response.news.CollectListResult;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.ContentCheckResponse;
import com.dravator.basic.dao.model.response.news.DGReporterResponse;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.GDWeatherRsp;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsGuiYangStickyContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.NewsVideoListResult;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.PraisedCollectedResponse;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.politics.MinshengListResponse;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.uar.GetHotSearchListResponse;
import com.dravator.basic.dao.model.response.uar.GetLabelListResponse;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.SjActivityResponse;
import com.dravator.basic.dao.model.response.video.VideoActivityResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations. The base URL, the body converter and
 * the RxJava call adapter all come from the Retrofit instance that creates it, so changing that
 * instance changes how every relative path resolves and how every typed response is parsed.
 */
public interface NewsApi {
    /**
     * Requests the root path "/" and sends the caller's string as the BaseUrlName request header.
     * Because the path starts with a slash, Retrofit keeps only the scheme and host of its base
     * URL: a base whose path is /app/ still yields a request to /. The methods from here to
     * fetchBaseUrlPage build the same request and differ only in return type, which decides how
     * the body is decoded.
     */
    @GET("/")
    Call<NewsVersionResponse> fetchBaseUrlVersion(@Header("BaseUrlName") String baseUrl);

    /**
     * Same request as fetchBaseUrlVersion, wrapped in an Observable. Each subscription sends the
     * request again. A non-2xx status arrives through onError as an HttpException, and so does a
     * conversion failure when the body does not fit NewsVersionResponse.
     */
    @GET("/")
    Observable<NewsVersionResponse> fetchBaseUrlVersionRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlFeed(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlStream(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<ResponseBody> fetchBaseUrlStreamRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<ResponseBody> fetchBaseUrlFeedRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<ResponseBody> fetchBaseUrlBodyRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlContent(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlConfig(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlData(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlJson(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlText(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlPage(@Header("BaseUrlName") String baseUrl);

    /**
     * 直播详情
     */
    @GET("sceneapi/api/scene/live/getLiveDetail")
    Call<ResponseBody> getLiveDetail(@QueryMap HashMap<String, String> map);

    /**
     * The leading slash makes this path absolute on the base URL's host. With a base path of
     * /app/, getLiveList's liveapi/live/getLiveList resolves to /app/liveapi/live/getLiveList,
     * while this call goes straight to /miniprogramapi/dcb/getAuthUrl. Retrofit URL-encodes query
     * map values and throws IllegalArgumentException while building the request if a key or value
     * is null.
     */
    @GET("/miniprogramapi/dcb/getAuthUrl")
    Observable<DuoCaiBaoResponse> getDuoCaiBaoAuthUrl(@QueryMap HashMap<String, String> map);

    /**
     * 直播间获取留言板信息
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getCommentList")
    Call<LiveCommentListResult> getLiveCommentList(@FieldMap HashMap<String, String> map);

    /**
     * 直播
     */
    @GET("liveapi/live/getLiveList")
    Observable<NewsLiveContentResult> getLiveList(@QueryMap HashMap<String, String> map);

    /**
     * The same live list as its body, for the old live platform's screens, which parse it
     * themselves.
     */
    @GET("liveapi/live/getLiveList")
    Observable<ResponseBody> getLiveListBody(@QueryMap HashMap<String, String> map);

    /**
     * Takes the same query-map shape as getLiveList and parses into the same
     * NewsLiveContentResult; only the path differs.
     */
    @GET("liveapi/live/getRecommendLiveList")
    Observable<NewsLiveContentResult> getRecommendLiveList(@QueryMap HashMap<String, String> map);

    /**
     * 直播
     */
    @POST("liveapi/live/getUserBookingLive")
    Observable<NewsLiveContentResult> getUserBookingLive(@Body LiveNewListParam liveNewListParam);

    /**
     * 直播
     */
    @POST("liveapi/live/setBooking")
    Observable<DoAdvanceNewResult> setBooking(@Body Object json);

    /**
     * This liveapi path starts with a slash, like findLiveList below and unlike getLiveList. It
     * therefore ignores any path segment of the base URL.
     */
    @GET("/liveapi/live/getColumnLiveListByCode")
    Observable<NewsLiveContentResult> getColumnLiveList(@QueryMap HashMap<String, String> map);

    /**
     * 直播
     */
    @GET("/liveapi/live/findLiveList")
    Observable<NewsLiveContentResult> findLiveList(@QueryMap HashMap<String, String> map);

    /**
     * 根据id批量直播查询
     */
    @GET("liveapi/live/findByIds")
    Observable<NewsLiveContentResult> findLivesByIds(@QueryMap HashMap<String, String> map);

    /**
     * The map becomes the query string of a plain GET. The reply stays an unconverted
     * ResponseBody, so the caller does its own parsing.
     */
    @GET("contentapi/api/content/getRelatedContent")
    Call<ResponseBody> getRelatedContent(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getCarouselList")
    Call<ResponseBody> getCarouselList(@QueryMap HashMap<String, String> map);

    /**
     * 获取轮播
     */
    @GET("contentapi/api/content/getCarouselList")
    Observable<ResponseBody> getCarouselListRx(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("auxiliaryapi/api/content/getPraisesAndCollect")
    Call<PraisedCollectedResponse> getPraisesAndCollect(@FieldMap HashMap<String, String> map);

    @GET("contentapi/api/content/getCommentList")
    Call<CommentListResult> getCommentList(@QueryMap HashMap<String, String> map);

    /**
     * getFirstCommentList and getChildCommentList share CommentListResult with getCommentList.
     * These two post form fields, while getCommentList puts its map in the query string.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getFirstCommentList")
    Call<CommentListResult> getFirstCommentList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getChildCommentList")
    Call<CommentListResult> getChildCommentList(@FieldMap HashMap<String, String> map);

    /**
     * addComment and addCommentRx post the same form to the same endpoint. Only the return style
     * differs, so the choice depends on whether the caller runs a Call or subscribes.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addComment")
    Call<AddCommentResponse> addComment(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/addComment")
    Observable<AddCommentResponse> addCommentRx(@FieldMap HashMap<String, String> map);

    /**
     * Rx style, so the deletion is sent only when something subscribes. An Observable that is
     * built but never subscribed deletes nothing.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delMyComment")
    Observable<BaseResponse> deleteMyComment(@FieldMap HashMap<String, String> map);

    /**
     * 获取热点词
     */
    @GET("json/hotWords.json")
    Observable<List<String>> getHotWords();

    /**
     * 获取热点词
     */
    @GET("json/hot/hotWords.json")
    Observable<List<HotWordsBean>> getHotSearchWords();

    @POST("/miniprogramapi/app/userCommonServiceStatsSave")
    Observable<BaseResponse> saveUserCommonServiceStats(@Body HashMap<String, String> map);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlPayload(@Header("BaseUrlName") String baseUrl);

    /**
     * getReadCount and getMpReadCount take the same query and share NewsPropertiesBean, differing
     * only in path. getReadCountBatch below returns NewsPropertiesResult instead.
     */
    @GET("auxiliaryapi/api/read/getReadCount")
    Observable<NewsPropertiesBean> getReadCount(@QueryMap HashMap<String, String> map);

    @GET("auxiliaryapi/api/read/getMpReadCount")
    Observable<NewsPropertiesBean> getMpReadCount(@QueryMap HashMap<String, String> map);

    @GET("auxiliaryapi/api/read/getReadCountBatch")
    Observable<NewsPropertiesResult> getReadCountBatch(@QueryMap HashMap<String, String> map);

    /**
     * Returns the same NewsPropertiesResult as getReadCountBatch. Here the parameters travel as
     * form fields in the POST body rather than in the query string, which keeps a long parameter
     * list out of the URL.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/read/getStatisticsCountBatch")
    Observable<NewsPropertiesResult> getStatisticsCountBatch(@FieldMap HashMap<String, String> map);

    @GET("auxiliaryapi/api/read/getLiveReadCount")
    Observable<NewsPropertiesBean> getLiveReadCount(@QueryMap HashMap<String, String> map);

    /**
     * Same endpoint and query as recordReadCount, as a Completable.
     */
    @GET("contentapi/api/content/addReadCountByLog")
    Completable recordReadCountRx(@QueryMap HashMap<String, String> map);

    /**
     * This path has no service prefix and no leading slash, so it resolves relative to the base
     * URL's path. Among the read-count calls, only this one also sends a BaseUrlName header. With
     * Void as the type, the body is not converted.
     */
    @GET("addReadCountByLog")
    Call<Void> recordReadCountByUrl(@Header("BaseUrlName") String baseUrl, @QueryMap HashMap<String, String> map);

    /**
     * With Call<Void> the body is never parsed. Success can be judged only from the status of the
     * returned Response, for example through isSuccessful.
     */
    @GET("contentapi/api/content/addReadCountByLog")
    Call<Void> recordReadCount(@QueryMap HashMap<String, String> map);

    /**
     * A POST with no body parameter. Retrofit sends an empty request body because POST requires
     * one, and the reply is converted to DGReporterResponse.
     */
    @POST("/")
    Observable<DGReporterResponse> fetchBaseUrlReporterRx(@Header("BaseUrlName") String baseUrl);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraise")
    Call<NewsPraiseBean> addPraise(@FieldMap HashMap<String, String> map);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delPraise")
    Call<NewsPraiseBean> removeContentPraise(@FieldMap HashMap<String, String> map);

    /**
     * NRR点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraiseByUser")
    Observable<NewsNRRPraiseData> addPraiseByUser(@FieldMap Map<String, String> fields);

    /**
     * The list comes back as a raw body for the caller to parse. The Call runs once, and clone()
     * is needed to send it again.
     */
    @GET("contentapi/api/content/getContentListByPublishTime")
    Call<ResponseBody> getContentListByPublishTime(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getIsTopContentList")
    Call<ResponseBody> getIsTopContentList(@FieldMap HashMap<String, String> map);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addCommentPraise")
    Call<CommentPraiseBean> addCommentPraise(@FieldMap HashMap<String, String> map);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addCommentPraise")
    Observable<CommentPraiseBean> addCommentPraiseRx(@FieldMap HashMap<String, String> map);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delCommentPraise")
    Call<CommentPraiseBean> removeCommentPraise(@FieldMap HashMap<String, String> map);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delCommentPraise")
    Observable<CommentPraiseBean> removeCommentPraiseRx(@FieldMap HashMap<String, String> map);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/collect")
    Call<NewsCollectBean> collectContent(@FieldMap HashMap<String, String> map);

    /**
     * Posts the statistics fields as a form and reads a CommonResponse. Being a Call, nothing is
     * sent until it is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/statistics/save")
    Call<CommonResponse> saveOperationStats(@FieldMap HashMap<String, String> map);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/deleteCollect")
    Call<NewsCollectBean> cancelCollect(@FieldMap HashMap<String, String> map);

    /**
     * 获取天气
     */
    @GET("/")
    Observable<GDWeatherRsp> fetchWeatherRx(@Header("BaseUrlName") String baseUrl);

    /**
     * A root-path BaseUrlName fetch whose only difference from its neighbours is the converter
     * target: here NewsGuiYangStickyContentResult, and NewsArticleBean in fetchBaseUrlArticleRx. A
     * body of another shape fails conversion and ends in onError.
     */
    @GET("/")
    Observable<NewsGuiYangStickyContentResult> fetchBaseUrlStickyRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<NewsArticleBean> fetchBaseUrlArticleRx(@Header("BaseUrlName") String baseUrl);

    /**
     * Despite the same parameters and raw return, this posts to getSiteChannelListByCode1, a
     * different path from getSiteChannelListRx.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode1")
    Observable<ResponseBody> getSiteChannelListV1Rx(@QueryMap HashMap<String, String> map);

    /**
     * getSiteChannelListRx and getSiteChannelList send the same GET with the same query map. One
     * returns an Observable and the other a Call.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode")
    Observable<ResponseBody> getSiteChannelListRx(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getSiteChannelListByCode")
    Call<ResponseBody> getSiteChannelList(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/topic/getTopicAudioContents")
    Call<ResponseBody> getTopicAudioContents(@QueryMap HashMap<String, String> map);

    /**
     * Paired with getStyleCardListByChannelRx on the same V2 path and query.
     */
    @GET("contentapi/api/content/getStyleCardListByChannelIdV2")
    Call<ResponseBody> getStyleCardListByChannel(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getStyleCardListByChannelIdV2")
    Observable<ResponseBody> getStyleCardListByChannelRx(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/styleCard/getStyleCardContentList")
    Call<ResponseBody> getStyleCardContentList(@QueryMap HashMap<String, String> map);

    @GET("auxiliaryapi/api/realTimePreview/getRealTimePreview")
    Observable<SlowLiveResponse> getRealTimePreview(@QueryMap HashMap<String, String> map);

    /**
     * The sharechannel style-card and carousel calls from here on come in Call and Observable
     * pairs, with each pair sharing one path.
     */
    @GET("contentapi/api/sharechannel/getStyleCardList")
    Call<ResponseBody> getStyleCardList(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/sharechannel/getStyleCardList")
    Observable<ResponseBody> getStyleCardListRx(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/sharechannel/getShareCarouselList")
    Call<ResponseBody> getShareCarouselList(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/sharechannel/getShareCarouselList")
    Observable<ResponseBody> getShareCarouselListRx(@QueryMap HashMap<String, String> map);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlRaw(@Header("BaseUrlName") String baseUrl);

    /**
     * Wrapping the body in Response changes error handling. A 4xx or 5xx status is emitted as a
     * normal item, with its code, headers and errorBody available, and onError fires only on
     * network or I/O failure. The subscriber must close whichever of body() or errorBody() is
     * non-null.
     */
    @GET("/")
    Observable<Response<ResponseBody>> fetchBaseUrlRawResponseRx(@Header("BaseUrlName") String baseUrl);

    @FormUrlEncoded
    @POST("contentapi/api/content/searchLiveByCode")
    Call<ResponseBody> searchLiveByCode(@FieldMap HashMap<String, String> map);

    @GET("contentapi/api/styleCard/getTopicInfo")
    Call<ResponseBody> getTopicInfo(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getContentListByName")
    Observable<ResponseBody> getContentListByName(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/label/getLabelContentDetailList")
    Observable<ResponseBody> getLabelContentDetailList(@FieldMap HashMap<String, String> map);

    /**
     * Returns the content detail as a raw body. The caller picks execute, which blocks the calling
     * thread, or enqueue, which delivers through Retrofit's callback executor.
     */
    @GET("contentapi/api/content/getContentDetail")
    Call<ResponseBody> getContentDetail(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getContentByOriginal")
    Observable<ResponseBody> getContentByOriginal(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getContentVideoLink")
    Call<ShortVideoBindDataResult> getContentVideoLink(@FieldMap HashMap<String, String> map);

    /**
     * getVideoList and getVideoList2 use different paths, contentapi/api/video and
     * contentapi/api/content, and different result types: typed here, raw in getVideoList2.
     */
    @GET("contentapi/api/video/getVideoList")
    Call<NewsVideoListResult> getVideoList(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getVideoList2")
    Call<ResponseBody> getVideoList2(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getAudioListBySort")
    Call<ResponseBody> getAudioListBySort(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getHotContentListWithLabel")
    Observable<ResponseBody> getHotContentListWithLabel(@QueryMap HashMap<String, String> map);

    /**
     * @param url
     * @param map
     * @return
     */
    @GET
    Observable<ResponseBody> fetchDynamicUrlRx(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * @param url
     * @param map
     * @return
     */
    @GET
    Observable<ResponseBody> fetchDynamicUrl(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * Sent to the site's base URL. The three timestamp calls differ only in the service segment of
     * the path.
     */
    @GET("voteapi/api/func/getTimestamp")
    Call<TimeStampResult> getVoteTimestamp(@QueryMap HashMap<String, String> map);

    @GET("entryapi/api/func/getTimestamp")
    Call<TimeStampResult> getEntryTimestamp(@QueryMap HashMap<String, String> map);

    @GET("surveyapi/api/func/getTimestamp")
    Call<TimeStampResult> getSurveyTimestamp(@QueryMap HashMap<String, String> map);

    /**
     * getContentListCall and getContentListRx share this path and query; only the return style
     * differs.
     */
    @GET("contentapi/api/content/getContentList")
    Call<ResponseBody> getContentListCall(@QueryMap HashMap<String, String> map);

    /**
     * The path has no leading slash, so it is appended to the base URL's path. The BaseUrlName
     * header is sent along, and the map becomes form fields. getRelateContentList below has the
     * same shape.
     */
    @FormUrlEncoded
    @POST("recommend/personalizedContentList")
    Call<ResponseBody> getPersonalizedContentList(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> map);

    @GET("contentapi/api/content/getContentList")
    Observable<ResponseBody> getContentListRx(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getChannelAllContents")
    Observable<ResponseBody> getChannelAllContentsRx(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getChannelAllContents")
    Call<ResponseBody> getChannelAllContents(@FieldMap HashMap<String, String> map);

    @GET("contentapi/api/content/getRecommendContentList")
    Call<ResponseBody> getRecommendContentList(@QueryMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("recommend/relateContentList")
    Call<ResponseBody> getRelateContentList(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> map);

    @POST("/recommendapi/recommend/dislike")
    Observable<ObjBoolResponse> postDislikeRecommend(@Body Object json);

    @POST("/recommendapi/recommend/contents")
    Observable<ResponseBody> getRecommendContents(@Body Object json);

    @FormUrlEncoded
    @POST("contentapi/api/content/search/v3")
    Call<ResponseBody> searchContentV3(@FieldMap HashMap<String, String> map);

    /**
     * searchContentV2 and searchContentV2Call build the same request, a form POST to search/v2.
     * searchContentV3 posts to search/v3, and searchContent is a GET with query parameters.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/search/v2")
    Call<ResponseBody> searchContentV2(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/search/v2")
    Call<ResponseBody> searchContentV2Call(@FieldMap HashMap<String, String> map);

    @GET("contentapi/api/content/search")
    Call<ResponseBody> searchContent(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/content/getBreakingNews")
    Call<ResponseBody> getBreakingNews(@QueryMap HashMap<String, String> map);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlLog(@Header("BaseUrlName") String baseUrl);

    /**
     * recordShareCount and recordShareCountRx post the same form to addShareCount and read a
     * CommonResponse.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addShareCount")
    Call<CommonResponse> recordShareCount(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/addShareCount")
    Observable<CommonResponse> recordShareCountRx(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/addPraiseCount")
    Call<CommonResponse> addPraiseCount(@FieldMap HashMap<String, String> map);

    @GET("contentapi/api/content/getPraiseList")
    Call<ResponseBody> getPraiseList(@QueryMap HashMap<String, String> map);

    /**
     * 数据中心上报
     */
    @FormUrlEncoded
    @POST("dataCenterApi/integral/event/add")
    Call<AddIntegralResponse> addDataCenterIntegral(@FieldMap HashMap<String, String> map);

    /**
     * 数据中心上报
     */
    @FormUrlEncoded
    @POST("dataCenterApi/integral/event/add")
    Observable<AddIntegralResponse> addDataCenterIntegralRx(@FieldMap HashMap<String, String> map);

    /**
     * Takes no parameters. The whole request is a GET of a fixed JSON path under the base URL,
     * parsed into SGYHome3CityResponse.
     */
    @GET("json/sgy3-home.json")
    Observable<SGYHome3CityResponse> getSgyHomeCities();

    /**
     * @param url
     * @return
     */
    @Headers("filterSignature:true")
    @GET
    Observable<BaseResponse3<AddIntegralHZResponse>> getIntegralHzByUrl(@Url String url);

    @FormUrlEncoded
    @POST("miniprogramapi/api/service/getUserFrequentService")
    Observable<MiniProgramBeanResult> getUserFrequentServices(@FieldMap HashMap<String, String> map);

    /**
     * getServiceFrequentByUrlRx and getUserFrequentServiceRx post to the same serviceapi path, and
     * only the first adds a BaseUrlName header. getUserFrequentServices uses the miniprogramapi
     * path and parses a MiniProgramBeanResult rather than a ServiceBeanResult.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getUserFrequentService")
    Observable<ServiceBeanResult> getServiceFrequentByUrlRx(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("serviceapi/api/service/getUserFrequentService")
    Observable<ServiceBeanResult> getUserFrequentServiceRx(@FieldMap HashMap<String, String> map);

    /**
     * 删除常用服务
     */
    @FormUrlEncoded
    @POST("miniprogramapi/api/service/delUserFrequentService")
    Observable<BaseResponse> removeMiniProgramFrequentService(@FieldMap HashMap<String, String> map);

    /**
     * 删除常用服务
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/delUserFrequentService")
    Observable<BaseResponse> removeUserFrequentService(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("serviceapi/api/service/ykb/url-auth")
    Observable<JxxwServiceUrlResponse> getServiceAuthUrl(@FieldMap HashMap<String, String> map);

    /**
     * The entry, vote and survey detail calls take their base from BaseUrlName. The matching
     * timestamp calls go to the site's base URL.
     */
    @GET("entryapi/api/entry/getEntry")
    Call<EntryDetailResult> getEntryDetail(@Header("BaseUrlName") String baseUrl, @QueryMap HashMap<String, String> map);

    /**
     * 查询投票
     */
    @GET("voteapi/api/vote/getVote")
    Call<VoteDetailResult> getVote(@Header("BaseUrlName") String baseUrl, @QueryMap HashMap<String, String> map);

    /**
     * 查询调研
     */
    @GET("surveyapi/api/survey/getSurvey")
    Call<SurveyDetailResult> getSurveyDetail(@Header("BaseUrlName") String baseUrl, @QueryMap HashMap<String, String> map);

    @GET
    Call<OtherSiteResult> getOtherSite(@Url String url);

    @FormUrlEncoded
    @POST("contentapi/api/content/getCollectList")
    Call<CollectListResult> getCollectList(@FieldMap HashMap<String, String> map);

    /**
     * getHotSearchList and getLabelList both combine a relative path with a BaseUrlName header and
     * form fields.
     */
    @FormUrlEncoded
    @POST("recommend/getHotSearchList")
    Call<GetHotSearchListResponse> getHotSearchList(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("recommend/getLabelList")
    Call<GetLabelListResponse> getLabelList(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> map);

    /**
     * The only input is the BaseUrlName header, sent with a GET of the root path. The reply is
     * typed as MinshengListResponse, and fetchBaseUrlMinshengRx builds the same request.
     */
    @GET("/")
    Observable<MinshengListResponse> getMyMessageByLabelId(@Header("BaseUrlName") String baseUrl);

    /**
     * Parses into LiveCommentListResult, like getLiveCommentList, but the path is under
     * trainingapi and starts with a slash.
     */
    @FormUrlEncoded
    @POST("/trainingapi/api/training/live/getCommentList")
    Call<LiveCommentListResult> getTrainingCommentList(@FieldMap HashMap<String, String> map);

    @GET("/")
    Observable<VideoActivityResponse> getVideoActivity(@Header("BaseUrlName") String baseUrl);

    @FormUrlEncoded
    @POST("entryapi/third/getUserEntryList")
    Call<CloudEntryListResult> getUserEntryList(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> map);


    /**
     * 获取活动倒计时
     */
    @GET("/")
    Observable<ActivityCountdownResult> fetchBaseUrlCountdownRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<CloudRctListResponse> fetchBaseUrlCloudRctRx(@Header("BaseUrlName") String baseUrl);

    /**
     * 获取运行状态
     */
    @GET("/")
    Call<RunTypeJsonResponse> fetchBaseUrlRunType(@Header("BaseUrlName") String baseUrl);

    /**
     * addIntegralEvent and addIntegralEventRx post the same form to integralapi. They share
     * AddIntegralResponse with the dataCenterApi calls above, whose path differs.
     */
    @FormUrlEncoded
    @POST("integralapi/api/integral/event/add")
    Call<AddIntegralResponse> addIntegralEvent(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("integralapi/api/integral/event/add")
    Observable<AddIntegralResponse> addIntegralEventRx(@FieldMap HashMap<String, String> map);

    /**
     * Keeps the reply raw. Its fields go in a form body, unlike recordReadCount, which sends a GET
     * query.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addLiveReadCountByLog")
    Call<ResponseBody> recordLiveReadCount(@FieldMap HashMap<String, String> map);


    @FormUrlEncoded
    @POST("supervisionapi/words/contentCheck")
    Observable<ContentCheckResponse> checkContent(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/getChannelLivingProgram")
    Call<NewsLiveProgramResponse> getChannelLivingProgram(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/searchVod")
    Observable<VodProgramListResult> searchVod(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getArticlesTxtInfo")
    Call<GetArticlesTxtInfoResponse> getArticlesTxtInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("contentapi/api/content/getPraiseByUserNum")
    Observable<HashMap<String, String>> getPraiseByUserNumRx(@FieldMap Map<String, String> fields);

    /**
     * 直播间 点赞、浏览、分享
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveStatistics")
    Call<LivePraiseCountResult> getLiveStatistics(@FieldMap HashMap<String, String> map);

    /**
     * 直播间 点赞
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/addPraise")
    Call<NewsPraiseBean> addLivePraise(@FieldMap HashMap<String, String> map);

    /**
     * 直播间 取消点赞
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/delPraise")
    Call<NewsPraiseBean> removeLivePraise(@FieldMap HashMap<String, String> map);

    /**
     * 直播间 评论
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doComment")
    Call<CommonResponse> postLiveComment(@FieldMap HashMap<String, String> map);

    /**
     * 直播间	赠送
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/givePresent")
    Call<SendGiftResponse> giveGift(@FieldMap HashMap<String, String> map);

    /**
     * The gifts (presents) that can be given in a live room.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getPresentList")
    Call<GiftListResponse> getPresentList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getUserConfig")
    Call<NewsLiveUserSigBean> getUserConfig(@FieldMap HashMap<String, String> map);

    /**
     * 直播间 IM连接地址
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getIMRequestAddr")
    Call<ALImAddrResponse> getImRequestAddr(@FieldMap HashMap<String, String> map);

    /**
     * A report on a live room or its content: the fields of ALAddInformParams and the pictures
     * ("files" parts).
     */
    @Multipart
    @POST("sceneapi/api/scene/live/addInform")
    Observable<CommonResponse> addLiveInform(@Part List<MultipartBody.Part> parts);

    /**
     * Also takes a plain Map rather than a HashMap; null keys or values still throw when the
     * request is built.
     */
    @FormUrlEncoded
    @POST("sceneapi/config/queryGiftReward")
    Call<LiveGiftRewardConfigResponse> queryGiftReward(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getMyAdvanceList")
    Observable<ResponseBody> getMyAdvanceList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getAdvanceCount")
    Call<GetAdvanceCountResponse> getAdvanceCount(@FieldMap HashMap<String, String> map);

    /**
     * doAdvance and doAdvanceRx send the same form. cancelAdvance and cancelAdvanceRx below mirror
     * them on the cancelAdvance path and return the same DoAdvanceResult.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doAdvance")
    Call<DoAdvanceResult> doAdvance(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doAdvance")
    Observable<DoAdvanceResult> doAdvanceRx(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/cancelAdvance")
    Call<DoAdvanceResult> cancelAdvance(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/cancelAdvance")
    Observable<DoAdvanceResult> cancelAdvanceRx(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getAllList")
    Call<NewsLiveListResult> getAllLiveList(@FieldMap HashMap<String, String> map);

    /**
     * getNoLiveReportList and getLiveReportList share the parameter shape and
     * LiveReportListResult; only the path differs.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getNoLiveReportList")
    Call<LiveReportListResult> getNoLiveReportList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveReportList")
    Call<LiveReportListResult> getLiveReportList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveListByState")
    Observable<ResponseBody> getLiveListByState(@FieldMap HashMap<String, String> map);


    /**
     * Sent to the site's base URL. The filterSignature header is the same fixed value on
     * every call of this method. joint_token and joint_sign are set per call and are dropped from
     * the request when null. The four daily-task calls share this shape and take no body
     * parameter.
     */
    @Headers("filterSignature:true")
    @POST("activity-cloud-external/api/joint/front/member/daily/tasks/favorite")
    Observable<BaseResponse> favoriteDailyTask(@Header("joint_token") String joint_token, @Header("joint_sign") String joint_sign);

    /**
     * With no body parameter on this POST, Retrofit sends an empty request body.
     */
    @Headers("filterSignature:true")
    @POST("activity-cloud-external/api/joint/front/member/daily/tasks/read")
    Observable<BaseResponse> markDailyTaskRead(@Header("joint_token") String joint_token, @Header("joint_sign") String joint_sign);

    @Headers("filterSignature:true")
    @POST("activity-cloud-external/api/joint/front/member/daily/tasks/comment")
    Observable<BaseResponse> submitDailyTaskComment(@Header("joint_token") String joint_token, @Header("joint_sign") String joint_sign);

    @Headers("filterSignature:true")
    @POST("activity-cloud-external/api/joint/front/member/daily/tasks/share")
    Observable<BaseResponse> submitDailyTaskShare(@Header("joint_token") String joint_token, @Header("joint_sign") String joint_sign);


    @Headers({"filterSignature:true"})
    @POST("activity-cloud-external/api/joint/auth/site/member/front/get/request/token")
    Observable<SjActivityResponse> requestJointToken(@Body HashMap<String, String> map);

    /**
     * The leading slash puts the path directly under the host. As in saveUserCommonServiceStats,
     * the map is the converted body, not form fields.
     */
    @POST("/miniprogramapi/app/userCommonServiceList")
    Observable<MiniProgramBeanResult> getUserCommonServiceList(@Body HashMap<String, String> map);

    /**
     * The reply must be a JSON array at the root; the converter turns each element into a
     * MiniProgramBean.
     */
    @GET("/")
    Observable<List<MiniProgramBean>> fetchBaseUrlMiniProgramsRx(@Header("BaseUrlName") String baseUrl);

    /**
     * Expects a JSON object at the root and reads it as a map of string keys to string values.
     */
    @GET("/")
    Observable<HashMap<String, String>> fetchBaseUrlMapRx(@Header("BaseUrlName") String baseUrl);

    // The static JSON files below are fetched like the other BaseUrlName methods: GET "/" of the
    // URL given in the header.

    @GET("/")
    Call<ResponseBody> fetchBaseUrlEcho(@Header("BaseUrlName") String baseUrl);

    /**
     * Observable twin of fetchBaseUrlEcho, sending the same request.
     */
    @GET("/")
    Observable<ResponseBody> fetchBaseUrlEchoRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<ResponseBody> fetchBaseUrlCarouselRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlFrame(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlHtml(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlMeta(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlPlain(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlRecord(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlSnapshot(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<MinshengListResponse> fetchBaseUrlMinshengRx(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<ResponseBody> getJsonByUrl(@Header("BaseUrlName") String baseUrl);

    @GET("/")
    Observable<ResponseBody> getJsonContent(@Header("BaseUrlName") String baseUrl);

    /**
     * getJsonByUrl, getJsonContent and getNewsList build identical root-path requests. The name
     * does not change what is fetched; only the header value does.
     */
    @GET("/")
    Observable<ResponseBody> getNewsList(@Header("BaseUrlName") String baseUrl);

    /**
     * A content API called on the host given in full (requestContentHost + path).
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> fetchDynamicRx(@Url String url, @FieldMap HashMap<String, String> map);

    /**
     * Same shape as fetchDynamicRx: the caller supplies the full URL and the form fields. It
     * returns an Observable, so nothing is sent until subscription.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getSiteChannelListByCodeCall(@Url String url, @FieldMap HashMap<String, String> map);

    /**
     * The map values are Objects. Retrofit turns each into a field string through the configured
     * string converter, which by default uses toString(), and a null value throws when the request
     * is built.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/authenticateYkbUrl")
    Observable<JxxwServiceUrlResponse> authenticateYkbUrl(@FieldMap Map<String, Object> map);

    @GET("liveapi/live/getChannelLiveList")
    Observable<NewsLiveContentResult> getChannelLiveList(@QueryMap HashMap<String, String> map);

    /**
     * Takes the same LiveNewListParam body as getUserBookingLive and returns the same list type.
     */
    @POST("liveapi/live/getLiveListByParam")
    Observable<NewsLiveContentResult> getLiveListByParam(@Body LiveNewListParam param);

    @GET("liveapi/live/searchLiveList")
    Observable<NewsLiveContentResult> searchLiveList(@QueryMap HashMap<String, String> map);

    /**
     * Parses into NewsPropertiesBean, the type the single read-count calls use, although the path
     * is under sceneapi.
     */
    @GET("sceneapi/api/scene/live/getLiveWatchNum")
    Observable<NewsPropertiesBean> getLiveWatchNum(@QueryMap HashMap<String, String> map);

    /**
     * The live status of the contents whose ids are given, by id.
     */
    @FormUrlEncoded
    @POST("liveapi/live/getStatusMap")
    Observable<HashMap<String, String>> getStatusMap(@FieldMap HashMap<String, String> map);
}
