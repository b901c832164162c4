/*
 * Declares Retrofit endpoints for the app's main backend services: device number, channel
 * configuration, weather, site info, content lists, integral points, live columns, leaders,
 * search, city plates and topics, membership, and usage reporting. Each method describes one HTTP
 * request. Call methods send only when executed or enqueued, and Observable and Completable
 * methods send only when subscribed. Parameters travel as form fields (@FieldMap with
 * @FormUrlEncoded), as query strings (@QueryMap), as a @Body, or as a BaseUrlName header on GET
 * "/" calls. Several endpoints are declared more than once with different return types, so callers
 * can pick a callback or reactive style and the type the body is parsed into.
 */
package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.advert.AdvertResponse;
import com.dravator.basic.dao.model.response.advert.AdvertVersionResponse;
import com.dravator.basic.dao.model.response.city.CityPlateDetailResponse;
import com.dravator.basic.dao.model.response.config.AppConfigBean;
import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;
import com.dravator.basic.dao.model.response.integral.IntegralDetailBaseResponse;
import com.dravator.basic.dao.model.response.integral.IntegralRuleResponse;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.main.AuxiliaryData;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderConfigResponse;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SixShuangResult;
import com.dravator.basic.dao.model.response.main.VersionUpdateResponse;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.model.response.main.WeatherTCData;
import com.dravator.basic.dao.model.response.main.WebStyleVersionResult;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserResponse;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.search.SearchBaseListResponse;
import com.dravator.basic.dao.model.response.search.SearchKeywordResponse;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.PrizeListResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit's proxy implements these methods. A path without a leading slash is appended to the
 * base URL's path, while a path starting with "/" replaces that path. For example, with a base URL
 * ending in /app/, "configapi/x" resolves to /app/configapi/x but "/configapi/x" resolves to
 * /configapi/x.
 */
public interface MainApi {

    /**
     * Form fields come from the map. Retrofit rejects a null map, or a null key or value, when it
     * builds the request, and an empty map sends an empty form body.
     */
    @POST("auxiliaryapi/api/deviceNo/getDeviceNo")
    @FormUrlEncoded
    Observable<AuxiliaryData> fetchDeviceNo(@FieldMap HashMap<String, String> map);

    /**
     * The BaseUrlName header is sent with the given value, and a null value drops the header
     * instead of failing. The lottery and dtkapi calls below use the same pattern of a header plus
     * form fields.
     */
    @POST("lotteryapi/third/myJoinLottery")
    @FormUrlEncoded
    Call<PrizeListResponse> fetchLotteryJoinList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    @POST("lotteryapi/third/bindPhone")
    @FormUrlEncoded
    Call<BaseResponse> bindThirdPhone(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    @POST("dtkapi/third/getExamList")
    @FormUrlEncoded
    Call<ExamListBean> fetchExamList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    @POST("dtkapi/third/getDetails")
    @FormUrlEncoded
    Call<ExamDetailBean> fetchExamDetails(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    @POST("dtkapi/third/getSampleList")
    @FormUrlEncoded
    Call<ExamScoreListBean> fetchExamSamples(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    @POST("dtkapi/third/getSpecialList")
    @FormUrlEncoded
    Call<ExamSpecialListBean> fetchSpecialList(@Header("BaseUrlName") String baseUrlName, @FieldMap HashMap<String, String> map);

    /**
     * Same endpoint as fetchChannelList below, but returned as a Call for execute or enqueue
     * instead of an Observable.
     */
    @POST("configapi/api/config/channel/getChannelList")
    @FormUrlEncoded
    Call<ChannelListResult> fetchChannelListCall(@FieldMap HashMap<String, String> map);

    /**
     * A GET whose map is appended as query parameters. Null entries are rejected in the same way
     * as for form fields.
     */
    @GET("auxiliaryapi/api/weather/getNowWeatherByLocation")
    Observable<WeatherHFData> fetchNowWeather(@QueryMap HashMap<String, String> map);

    /**
     * This method and fetchChannelById post to the same path. The body is parsed as ChannelBean
     * here and as ChannelInfoResponse there, so each type has to fit the server's reply for its
     * own callers.
     */
    @POST("configapi/api/config/channel/getChannelById")
    @FormUrlEncoded
    Observable<ChannelBean> fetchChannelBeanById(@FieldMap HashMap<String, String> map);

    @POST("configapi/api/config/channel/getChannelById")
    @FormUrlEncoded
    Call<ChannelInfoResponse> fetchChannelById(@FieldMap HashMap<String, String> map);

    /**
     * Because of the leading slash, this path resolves from the host root rather than under the
     * base URL's path, unlike the other configapi calls.
     */
    @POST("/configapi/api/config/channel/getChannelListByCode")
    @FormUrlEncoded
    Observable<ChannelListResult> fetchChannelListByCode(@FieldMap HashMap<String, String> map);

    @POST("configapi/api/config/channel/getChannelList")
    @FormUrlEncoded
    Observable<ChannelListResult> fetchChannelList(@FieldMap HashMap<String, String> map);

    /**
     * Three declarations hit getChildChannelListByCode: this Observable, the Call below, and
     * fetchChildChannelBeans, which parses the same reply as a single ChannelBean.
     */
    @POST("configapi/api/config/channel/getChildChannelListByCode")
    @FormUrlEncoded
    Observable<ChannelListResult> fetchChildChannelsRx(@FieldMap HashMap<String, String> map);

    @POST("configapi/api/config/channel/getChildChannelListByCode")
    @FormUrlEncoded
    Call<ChannelListResult> fetchChildChannels(@FieldMap HashMap<String, String> map);

    /**
     * All the GET "/" methods share one path, so the requests differ only in their BaseUrlName
     * header value. The declared return type decides how the body is parsed.
     */
    @GET("/")
    Call<ChannelListResult> fetchChannelsFromBaseUrl(@Header("BaseUrlName") String baseUrlName);

    /**
     * The ResponseBody is left unparsed. The caller must read or close it, because an unclosed
     * body keeps its connection open.
     */
    @GET("/")
    Call<ResponseBody> fetchRawBodyByUrl(@Header("BaseUrlName") String baseUrlName);

    /**
     * Wrapping the body in Response delivers non-2xx replies as values carrying status and
     * headers, not as errors. The subscriber has to check isSuccessful itself.
     */
    @GET("/")
    Observable<Response<ResponseBody>> fetchWrappedBodyFromUrl(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<ResponseBody> fetchBaseUrlBody(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<Response<ResponseBody>> fetchWrappedBody(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchRawBodyByUrlCall(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<ChannelBean> fetchChannelBeanByUrl(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<ChannelListResult> fetchChannelListObservable(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ChannelListResult> fetchChannelsByUrlCall(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<ChannelListResult> fetchChannelsByUrl(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<Response<ResponseBody>> fetchWrappedBodyFromBase(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<AdvertResponse> fetchAdvertResponse(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Observable<AdvertVersionResponse> fetchAdvertVersion(@Header("BaseUrlName") String baseUrlName);

    /**
     * Parses the same RequestSiteInfoResult as fetchSiteInfo below. This one fetches from "/" with
     * the header, while fetchSiteInfo uses the configapi path with query parameters.
     */
    @GET("/")
    Call<RequestSiteInfoResult> fetchSiteInfoCall(@Header("BaseUrlName") String baseUrlName);

    @GET("configapi/api/config/site/getSiteInfo")
    Call<RequestSiteInfoResult> fetchSiteInfo(@QueryMap HashMap<String, String> map);

    @GET("/contentapi/api/content/getShuangContentList")
    Observable<SixShuangResult> fetchShuangContentList(@QueryMap HashMap<String, String> map);

    /**
     * This call and the two label content calls below return a raw ResponseBody, so the caller
     * parses it and must close it.
     */
    @POST("shopapi/api/ryPlatform/getAutoLoginUrl")
    @FormUrlEncoded
    Call<ResponseBody> requestAutoLoginUrl(@FieldMap HashMap<String, String> map);

    @POST("contentapi/api/label/getLabelContentListForApp")
    @FormUrlEncoded
    Call<ResponseBody> fetchLabelContentList(@FieldMap HashMap<String, String> map);

    @GET("/contentapi/api/content/es/getContentByLabel")
    Call<ResponseBody> fetchContentByLabel(@QueryMap HashMap<String, String> map);

    @GET("/")
    Observable<IntegralTaskResponse> fetchIntegralTask(@Header("BaseUrlName") String baseUrlName);

    @POST("integralapi/api/integral/rule/display")
    @FormUrlEncoded
    Call<IntegralRuleResponse> fetchIntegralRules(@FieldMap HashMap<String, String> map);

    @GET("integralapi/api/integral/user/query")
    Call<PersonalIntegralResponse> queryPersonalIntegral(@QueryMap HashMap<String, String> map);

    @POST("integralapi/api/integral/detail/list")
    @FormUrlEncoded
    Call<IntegralDetailBaseResponse> queryIntegralDetails(@FieldMap HashMap<String, String> map);

    @POST("configapi/api/config/channel/getChildChannelListByCode")
    @FormUrlEncoded
    Observable<ChannelBean> fetchChildChannelBeans(@FieldMap HashMap<String, String> map);

    @GET("/liveapi/live/getColumnList")
    Observable<LiveChannelListResult> fetchLiveColumns(@QueryMap HashMap<String, String> map);

    @GET("/liveapi/live/getColumnLiveListByCode")
    Observable<NewsLiveContentResult> fetchLiveColumnListByCode(@QueryMap HashMap<String, String> map);

    @GET("/liveapi/live/getColumnLiveList")
    Observable<NewsLiveContentResult> fetchLiveColumnList(@QueryMap HashMap<String, String> map);

    @GET("/liveapi/live/getColumnLiveWithInfoList")
    Observable<NewsLiveContentResult> fetchLiveColumnWithInfo(@QueryMap HashMap<String, String> map);

    @POST("/configapi/api/config/channel/getAllChildChannelListByCode")
    @FormUrlEncoded
    Observable<ChannelListResult> fetchAllChildChannels(@FieldMap HashMap<String, String> map);

    /**
     * The body is parsed with no target type, so any result arrives as an untyped Object.
     */
    @GET("/advertapi/api/advert/addAdvertRecord")
    Observable<Object> addAdvertRecord(@QueryMap HashMap<String, String> map);

    @POST("configapi/api/config/appTpl/getClienttplData")
    @FormUrlEncoded
    Call<AppConfigBean> fetchClientTplData(@FieldMap HashMap<String, String> map);

    @GET("integralapi/api/integral/user/completionProgress")
    Call<IntegralDaysTaskResponse> fetchIntegralDaysProgress(@QueryMap HashMap<String, String> map);

    /**
     * Call<Void> discards the response body, so success or failure can be read only from the
     * status code.
     */
    @GET("operationapi/api/operation/statistics/openApp")
    Call<Void> openAppStatistics(@QueryMap HashMap<String, String> map);

    /**
     * A Completable completes on a 2xx reply and errors otherwise, and the body is discarded. The
     * api/ and dataCenterApi/ variants differ only in their path prefix.
     */
    @GET("api/log/appOpenRecord")
    Completable reportAppOpen(@QueryMap HashMap<String, String> map);

    @GET("dataCenterApi/log/appOpenRecord")
    Completable reportDataCenterAppOpen(@QueryMap HashMap<String, String> map);

    @GET("api/log/serviceVisitRecord")
    Completable reportServiceVisit(@QueryMap HashMap<String, String> map);

    /**
     * Takes no parameters. It is a fixed file path resolved under the base URL's path, since it
     * has no leading slash.
     */
    @GET("json/v.json")
    Call<WebStyleVersionResult> fetchWebStyleVersion();

    /**
     * Sent to the site's base URL. The filterSignature
     * header is added as a fixed value on every call.
     */
    @GET("weatherservice/api/Thirdparty/getDataByDataType")
    @Headers("filterSignature:true")
    Observable<WeatherTCData> fetchWeatherTc(@QueryMap HashMap<String, String> map);

    /**
     * 上报资源访问信息
     */
    @POST("/auxiliaryapi/api/resource/statistics/reportResourceAccess")
    Completable reportResourceAccess(@Body ReportResourceAccessParams reportResourceAccessParams);

    /**
     * Sends form fields, unlike reportResourceAccess above, which sends its params object as a
     * serialized body.
     */
    @POST("auxiliaryapi/yw/mau/stats")
    @FormUrlEncoded
    Completable reportMauStats(@FieldMap HashMap<String,String> map);

    @GET("/auxiliaryapi/api/leader/getLeaderList")
    Observable<LeaderListResult> fetchLeaderList(@QueryMap HashMap<String, String> map);
    /**
     * The leader list comes back as an Observable, while the detail for a single leader is a Call.
     */
    @GET("/auxiliaryapi/api/leader/getLeaderDetail")
    Call<LeaderDetailBean> fetchLeaderDetail(@QueryMap HashMap<String, String> map);

    @GET("/")
    Observable<VersionUpdateResponse> fetchVersionUpdate(@Header("BaseUrlName") String baseUrlName);

    /**
     * A fixed JSON file under json/leader/, resolved against the base URL's path. The rule.json
     * and leader.json methods below follow the same pattern.
     */
    @GET("json/leader/type/classification.json")
    Observable<LeaderChannelListResult> fetchLeaderChannelClassification();

    @GET("json/leader/show/rule.json")
    Observable<LeaderConfigResponse> fetchLeaderRule();

    @GET("/")
    Observable<LifeCircleUserResponse> fetchLifeCircleUser(@Header("BaseUrlName") String baseUrlName);

    @GET("json/leader/leader.json")
    Observable<LeaderHomeCardBean> fetchLeaderHomeCard();

    /**
     * 搜索关键字
     */
    @GET("/citycardapi/assist/search/keyword/search")
    Observable<SearchKeywordResponse> searchKeywords(@QueryMap HashMap<String, String> map);

    /**
     * 搜索标签
     */
    @POST("/citycardapi/label/page")
    @FormUrlEncoded
    Observable<SearchBaseListResponse<InstitutionBean>> queryInstitutionLabels(@FieldMap HashMap<String, String> map);

    /**
     * 按标签搜索部门
     */
    @POST("/citycardapi/dept/list-by-labelId")
    @FormUrlEncoded
    Observable<SearchBaseListResponse<OrganBean>> fetchOrganLabelList(@FieldMap HashMap<String, String> map);

    /**
     * 按标签搜索政策
     */
    @POST("/citycardapi/policy/list-by-labelId")
    @FormUrlEncoded
    Observable<SearchBaseListResponse<CqljPolicyBean>> searchPolicyLabels(@FieldMap HashMap<String, String> map);

    /**
     * 搜索关键字保存
     */
    @POST("/citycardapi/assist/search/keyword/save")
    @FormUrlEncoded
    Observable<CommonResponse> submitKeywordSave(@FieldMap HashMap<String, String> map);

    /**
     * 同城板块详情
     */
    @POST("/cityapi/plate/getPlateDetailCard")
    @FormUrlEncoded
    Observable<CityPlateDetailResponse> fetchPlateDetailCard(@FieldMap Map<String, String> map);

    /**
     * 关联板块
     */
    @POST("cityapi/plate/relatePlate")
    @FormUrlEncoded
    Observable<BaseResponse> relatePlate(@FieldMap Map<String, String> map);

    /**
     * 同城话题详情
     */
    @POST("/cityapi/topic/getContentByTopicCard")
    @FormUrlEncoded
    Observable<CityTopicDetailResponse> fetchTopicContentCard(@FieldMap Map<String, String> map);

    /**
     * 会员订阅
     */
    @POST("memberapi/api/member/subscribe")
    @FormUrlEncoded
    Call<CommonResponse> subscribeMember(@FieldMap HashMap<String, String> map);

    /**
     * A channel's JSON file (its settings), fetched as GET "/" of the URL in the header.
     */
    @GET("/")
    Observable<ChannelBean> fetchChannelJsonByUrl(@Header("BaseUrlName") String baseUrl);

    /**
     * A channel's list JSON file, fetched as GET "/" of the URL in the header.
     */
    @GET("/")
    Observable<ChannelListResult> fetchChannelListRx(@Header("BaseUrlName") String baseUrl);

    /**
     * Same GET "/" form and IntegralTaskResponse type as fetchIntegralTask; only the method name
     * differs.
     */
    @GET("/")
    Observable<IntegralTaskResponse> getIntegralRule(@Header("BaseUrlName") String baseUrl);

    /**
     * Parses one ChannelBean, whereas the getChannelListByCode call above returns a
     * ChannelListResult.
     */
    @POST("configapi/api/config/channel/getChannelByCode")
    @FormUrlEncoded
    Observable<ChannelBean> getChannelByCode(@FieldMap HashMap<String, String> map);

    /**
     * Has no leading slash, unlike the /liveapi/live paths above, so it resolves under the base
     * URL's path.
     */
    @GET("liveapi/live/getLiveChannelList")
    Observable<LiveChannelListResult> getLiveChannelList(@QueryMap HashMap<String, String> map);

    /**
     * 搜索词条
     */
    @GET("/citycardapi/assist/search/entry/search")
    Observable<SearchKeywordResponse> searchEntry(@QueryMap HashMap<String, String> map);
}
