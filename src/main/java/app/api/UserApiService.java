/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes for member accounts,
 * payments, rewards, comments, tip-offs and remote configuration. Retrofit generates the
 * implementation: each argument becomes form fields, query parameters, a converter-serialized
 * body, headers or a path segment, and the reply is parsed into the declared type. Methods
 * returning retrofit2.Call send nothing until execute or enqueue is called, and each Call runs
 * once. Methods returning Observable send a fresh request on every subscription and need an RxJava
 * 2 call adapter on the Retrofit instance. Paths without a leading slash resolve beneath the base
 * URL's own path, while paths starting with "/" keep only its scheme, host and port. The methods
 * share no state, so no call order is imposed, though several endpoints are declared twice, once
 * per return style.
 */
package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam;
import com.dravator.basic.dao.model.response.CkxxAppConfigResponse;
import com.dravator.basic.dao.model.response.aliface.AliFaceInitResponse;
import com.dravator.basic.dao.model.response.aliface.AliFaceQueryResponse;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.feedback.FeedbackResponse;
import com.dravator.basic.dao.model.response.gyqmp.GyQmpBaseResponse;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MyMediaComment;
import com.dravator.basic.dao.model.response.user.AccountDetailListResponse;
import com.dravator.basic.dao.model.response.user.AccountDetailResponse;
import com.dravator.basic.dao.model.response.user.AccountSettingResponse;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ApperciateBean;
import com.dravator.basic.dao.model.response.user.AuthorityUrlResponse;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.BindWxStatusResponse;
import com.dravator.basic.dao.model.response.user.CanPunchTheClockResponse;
import com.dravator.basic.dao.model.response.user.CashRecordListResponse;
import com.dravator.basic.dao.model.response.user.CashRecordResponse;
import com.dravator.basic.dao.model.response.user.CashRewardListResponse;
import com.dravator.basic.dao.model.response.user.CheckOprPermResponse;
import com.dravator.basic.dao.model.response.user.CoinRecordListResponse;
import com.dravator.basic.dao.model.response.user.CoinRewardListResponse;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;
import com.dravator.basic.dao.model.response.user.CollectionMediaResponse;
import com.dravator.basic.dao.model.response.user.CollectionResponse;
import com.dravator.basic.dao.model.response.user.CouponParam;
import com.dravator.basic.dao.model.response.user.CouponResponse;
import com.dravator.basic.dao.model.response.user.DgAuthCodeResponse;
import com.dravator.basic.dao.model.response.user.DrawListResponse;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.model.response.user.GovSwitchResponse;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.model.response.user.JiTokenResponse;
import com.dravator.basic.dao.model.response.user.JudgeMobileResponse;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MobileMediaPointResponse;
import com.dravator.basic.dao.model.response.user.MobileMediaTokenResponse;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.user.NumResponse;
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PayResponse;
import com.dravator.basic.dao.model.response.user.PaySetResponse;
import com.dravator.basic.dao.model.response.user.PaySettingPasswordResponse;
import com.dravator.basic.dao.model.response.user.PhoneListResponse;
import com.dravator.basic.dao.model.response.user.PhoneRegisterResult;
import com.dravator.basic.dao.model.response.user.PresentListResponse;
import com.dravator.basic.dao.model.response.user.PushMessageDetailResponse;
import com.dravator.basic.dao.model.response.user.PushMessageResponse;
import com.dravator.basic.dao.model.response.user.RealNameAuthenticationResponse;
import com.dravator.basic.dao.model.response.user.RegisterResult;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.StaticsInfoResponse;
import com.dravator.basic.dao.model.response.user.ThirdLoginResult;
import com.dravator.basic.dao.model.response.user.TownListResponse;
import com.dravator.basic.dao.model.response.user.TranslationMsgListResponse;
import com.dravator.basic.dao.model.response.user.TranslatorMsgDetailResponse;
import com.dravator.basic.dao.model.response.user.TranslatorStatusResponse;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.model.response.user.UserAuthorizedResponse;
import com.dravator.basic.dao.model.response.user.UserDeptResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.model.response.user.VerifyAnHuiCodeResponse;
import com.dravator.basic.dao.model.response.user.VerifyCodeResponse;
import com.dravator.basic.dao.model.response.user.VerifyPhoneResponse;
import com.dravator.basic.dao.model.response.user.XwmUserResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 用户api接口
 */
public interface UserApiService {
    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendAuthCode")
    retrofit2.Call<CommonResponse> sendAuthCode(@FieldMap HashMap<String, String> map);


    @FormUrlEncoded
    @POST("memberapi/api/member/doResetPass")
    retrofit2.Call<CommonResponse> resetPassword(@FieldMap HashMap<String, String> paramMap);

    /**
     * The reply is read as CommonResponse, so callers must inspect that body for the outcome. A
     * non-2xx status still reaches Callback.onResponse, with an unsuccessful Response rather than
     * a failure.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/findBackPasswordByNoice")
    retrofit2.Call<CommonResponse> findBackPasswordByNotice(@FieldMap HashMap<String, String> paramMap);

    /**
     * For a non-2xx reply, body() is null and the server text is only in errorBody(), so callers
     * of these Call methods must null-check the body before reading it.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendLoginCode")
    retrofit2.Call<CommonResponse> sendLoginCode(@FieldMap HashMap<String, String> map);


    /**
     * Hits the same endpoint as fetchUserInfo below. A Call object cannot be executed twice, so a
     * retry needs clone(); execute() blocks the calling thread until the reply is parsed.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/getInfo")
    retrofit2.Call<UserInfoBean> getUserInfo(@FieldMap HashMap<String, String> paramMap);

    /**
     * Observable twin of getUserInfo. The Observable is cold: subscribing twice posts the same map
     * twice, and nothing is sent without a subscriber.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/getInfo")
    Observable<UserInfoBean> fetchUserInfo(@FieldMap HashMap<String, String> paramMap);


    /**
     * 发送忘记密码验证码
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendForgotPwdCode")
    retrofit2.Call<CommonResponse> sendForgotPwdCode(@FieldMap HashMap<String, String> paramMap);


    /**
     * The reply is parsed into LoginResult, the same type that loginOrRegister and oneLogin
     * return, so one result handler can serve all three.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMLogin")
    retrofit2.Call<LoginResult> login(@FieldMap HashMap<String, String> paramMap);


    /*登录或注册 */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMLoginOrRegis")
    retrofit2.Call<LoginResult> loginOrRegister(@FieldMap HashMap<String, String> paramMap);


    /**
     * Shares its endpoint with logoutThirdAsync. If the path changes, both annotation strings must
     * change together, or the two forms will call different servers paths.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/v2/doMThirdLoginout")
    retrofit2.Call<ThirdLoginResult> logoutThird(@FieldMap HashMap<String, String> paramMap);

    /**
     * With the standard RxJava 2 adapter, a non-2xx status arrives through onError as an
     * HttpException. In the Call form it comes back as an ordinary Response instead.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/v2/doMThirdLoginout")
    Observable<ThirdLoginResult> logoutThirdAsync(@FieldMap HashMap<String, String> paramMap);


    /*获取服务号内容*/
    @FormUrlEncoded
    @POST("serviceapi/api/service/getLevelAndServiceList")
    retrofit2.Call<AppServiceResult> getLevelAndServiceListCall(@FieldMap HashMap<String, String> paramMap);


    @FormUrlEncoded
    @POST
    Observable<SignInActivityResponse> getSignInActivity(@Url String url, @Header("token") String token, @Field("id") String id);


    /*获取服务号内容*/
    @FormUrlEncoded
    @POST("serviceapi/api/service/getLevelAndServiceList")
    Observable<AppServiceResult> getLevelAndServiceList(@FieldMap HashMap<String, String> paramMap);

    /**
     * Nothing is reported unless the returned Observable is subscribed to, so a caller that
     * ignores the result sends no request at all.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/statistics/useAppReport")
    Observable<BaseResponse> reportAppUsage(@FieldMap HashMap<String, String> paramMap);

    /**
     * The path has no leading slash, so this shopapi call goes under the same base URL and base
     * path as the memberapi calls.
     */
    @FormUrlEncoded
    @POST("shopapi/user/auth-code")
    Observable<DgAuthCodeResponse> getDgAuthCode(@FieldMap HashMap<String, String> paramMap);


    /*获取最新实名认证信息 */
    @GET("memberapi/realAuth/getLatestAudit")
    Observable<Object> getLatestRealAuth(@QueryMap HashMap<String, String> paramMap);


    /**
     * The leading slash resolves against the host root and drops any base path. For example, a
     * base ending in /gw/ yields /memberapi/ahm/verify on the same host, whereas a relative path
     * would yield /gw/memberapi/ahm/verify.
     */
    @FormUrlEncoded
    @POST("/memberapi/ahm/verify")
    Observable<VerifyAnHuiCodeResponse> verifyAnHuiCode(@FieldMap HashMap<String, String> paramMap);


    /**
     * Returned as a Call, so the token can be fetched synchronously with execute(), which blocks
     * the calling thread.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/getAliToken")
    retrofit2.Call<AliTokenResponse> getAliToken(@FieldMap HashMap<String, String> paramMap);

    /**
     * No utoken or lesseeCode header is passed here, so anything identifying the user must travel
     * inside the form map.
     */
    @FormUrlEncoded
    @POST("shopapi/culture/getCultureLoginInfo")
    Observable<XwmUserResponse> getCultureLoginInfoyy(@FieldMap HashMap<String, String> paramMap);


    /**
     * The map is sent as ordinary form fields; the count comes back parsed into NumResponse.
     */
    @FormUrlEncoded
    @POST("draftlibapi/manuscript/getUnAuditNum")
    Observable<NumResponse> getUnAuditNum(@FieldMap HashMap<String, String> map);


    /**
     * Shares its endpoint with submitFeedbackBody. This form sends only string fields, while the
     * other sends a caller-built RequestBody; both parse CommonResponse.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/feedback/doFeedback")
    Observable<CommonResponse> doFeedback(@FieldMap HashMap<String, String> paramMap);


    /**
     * The RequestBody is sent unchanged with its own content type, so the caller chooses the
     * encoding, such as multipart with file parts, and must supply the part names the endpoint
     * expects.
     */
    @POST("operationapi/api/operation/feedback/doFeedback")
    retrofit2.Call<CommonResponse> submitFeedbackBody(@Body RequestBody fileBody);


    /**
     * As with submitFeedbackBody, the media type and part layout are fixed by whoever builds the
     * RequestBody, not by this interface.
     */
    @POST("memberapi/api/member/uploadFile")
    retrofit2.Call<UploadHeadImgResult> uploadHeadFile(@Body RequestBody fileBody);


    /**
     * This is a separate temporary-upload endpoint, not an Observable twin of uploadHeadFile,
     * although both parse UploadHeadImgResult.
     */
    @POST("memberapi/api/member/uploadTempHeadFile")
    Observable<UploadHeadImgResult> uploadTempHeadFile(@Body RequestBody requestBody);

    /**
     * The recharge calls below share the memberapi/api/recharge prefix and are all plain Calls
     * built from a form map.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/queryMyAccount")
    retrofit2.Call<MyAccountResponse> queryMyAccount(@FieldMap HashMap<String, String> paramMap);

    /**
     * The presets come back as RechargePresetResponse, a type imported from the allive package
     * rather than the user package.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getRechargePreset")
    retrofit2.Call<RechargePresetResponse> getRechargePreset(@FieldMap HashMap<String, String> paramMap);

    /**
     * The reply is parsed into PayResponse. createQuestionByCharge, contentRewardPay,
     * mediaRewardPay, mediaContentPay, contentPay and questionWatchPay return the same type, so
     * one payment handler can consume any of them.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/createRechargeInfo")
    retrofit2.Call<PayResponse> createRechargeInfo(@FieldMap HashMap<String, String> paramMap);

    /**
     * queryRechargeResult, checkPayResult and queryTradeResult all return CommonResponse, so
     * result polling is handled alike across the recharge, content and media flows.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/queryRechargeResult")
    retrofit2.Call<CommonResponse> queryRechargeResult(@FieldMap HashMap<String, String> paramMap);

    /*提现记录列表*/
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getCashRecordList")
    retrofit2.Call<CashRecordListResponse> getCashRecordList(@FieldMap HashMap<String, String> paramMap);
    /**
     * A sibling of getCashRecordList above; the two differ only in path and response type, so they
     * take the same paging fields in the map.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getCoinRecordList")
    retrofit2.Call<CoinRecordListResponse> getCoinRecordList(@FieldMap HashMap<String, String> paramMap);
    /*获取流水*/
    @POST
    retrofit2.Call<AccountDetailListResponse> getAccountDetailList(@Url String url, @Header("utoken") String utoken, @Header("lesseeCode") String lesseeCode,@Body HashMap<String,String> map);


    /**
     * Parsed into CashRecordResponse, the single-record counterpart of the list type returned by
     * getCashRecordList.
     */
    @FormUrlEncoded
    @POST("memberapi/api/recharge/getRefundByOrderSn")
    retrofit2.Call<CashRecordResponse> getRefundByOrderSn(@FieldMap HashMap<String, String> paramMap);

    /**
     * Nothing in this interface links this call to sendChangePhoneCode. Any code obtained from
     * that request has to be copied into this map by the caller.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/changePhone")
    retrofit2.Call<CommonResponse> changePhone(@FieldMap HashMap<String, String> paramMap);

    /**
     * This is a separate request from changePhone, and the two may be issued in either order as
     * far as this interface is concerned.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/sendChangePhoneCode")
    retrofit2.Call<CommonResponse> sendChangePhoneCode(@FieldMap HashMap<String, String> paramMap);

    /**
     * Collected media-account content comes from mpapi, while getCollectList reads contentapi and
     * parses a different type.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/getMyCollectContentList")
    retrofit2.Call<CollectionMediaResponse> getMyCollectMediaList(@FieldMap HashMap<String, String> paramMap);


    //获取公告详情
    @FormUrlEncoded
    @POST("operationapi/api/operation/push/getPushDetail")
    Observable<PushMessageDetailResponse> getPushDetail(@FieldMap HashMap<String, String> paramMap);

    //获取推送消息列表
    @FormUrlEncoded
    @POST("operationapi/api/operation/push/pushContentList")
    Observable<PushMessageResponse> getPushContentList(@FieldMap HashMap<String, String> paramMap);

    /**
     * Form-posts the map and parses CkxxAppConfigResponse; as with every Observable here, the
     * request is sent per subscription.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/ckxx/getAppConfig")
    Observable<CkxxAppConfigResponse> getAppConfig(@FieldMap HashMap<String, String> paramMap);

    //用户点位绑定
    @FormUrlEncoded
    @POST("auxiliaryapi/yw/user/bind")
    Observable<TownListResponse> bindUser(@FieldMap HashMap<String, String> paramMap);

    //获取实名认证
    @GET("/serviceapi/api/service/ykb/user-auth")
    Observable<RealNameAuthenticationResponse> getRealNameAuth(@QueryMap HashMap<String, String> paramMap);

    /**
     * The leading slash again drops any base path, so this request lands at
     * /memberapi/qrCode/verify on the base host.
     */
    @FormUrlEncoded
    @POST("/memberapi/qrCode/verify")
    Observable<VerifyCodeResponse> verifyQrCode(@FieldMap HashMap<String, String> map);


    /*查询是否是管理员*/
    @POST
    retrofit2.Call<O2OIsAdminResponse> isO2oAdmin(@Url String url, @Header("utoken") String utoken, @Header("lesseeCode") String lesseeCode);

    /**
     * Same shape as isO2oAdmin: the caller supplies the full URL, and a null header is left out.
     * With no body parameter, Retrofit sends an empty POST body.
     */
    @POST
    retrofit2.Call<O2OObjResponse> getO2oObject(@Url String url, @Header("utoken") String utoken, @Header("lesseeCode") String lesseeCode);

    @GET("/shopapi/api/ryPlatform/getLoginToken")
    retrofit2.Call<O2oTokenResponse> getO2oLoginTokenCall(@QueryMap HashMap<String, String> paramMap);

    /**
     * Observable twin of getO2oLoginTokenCall; keep the two path strings identical.
     */
    @GET("/shopapi/api/ryPlatform/getLoginToken")
    Observable<O2oTokenResponse> getO2oLoginToken(@QueryMap HashMap<String, String> paramMap);

    /**
     * Every GET "/" method here requests the same path, so the BaseUrlName header value is the
     * only part of the request that differs between them. The declared return type decides how the
     * reply is parsed.
     */
    @GET("/")
    Observable<PhoneListResponse> getPhoneList(@Header("BaseUrlName") String BaseUrlName);

    /**
     * The request is identical to getConfigMap; only the method name differs.
     */
    @GET("/")
    Observable<Map<String, String>> getBaseUrlMap(@Header("BaseUrlName") String BaseUrlName);

    /**
     * The reply must be a flat string-to-string object for the converter to produce this Map;
     * nested values would not fit the declared type.
     */
    @GET("/")
    Observable<Map<String, String>> getConfigMap(@Header("BaseUrlName") String BaseUrlName);

    /**
     * The reply is parsed as CanPunchTheClockResponse from the same root request as the other
     * BaseUrlName getters.
     */
    @GET("/")
    Observable<CanPunchTheClockResponse> getPunchStatus(@Header("BaseUrlName") String baseUrl);

    /**
     * The reply must be a list of strings for the converter to produce List<String>.
     */
    @GET("/")
    Observable<List<String>> getUrlList(@Header("BaseUrlName") String baseUrl);

    /**
     * Same root GET as above; only the header value and the GovSwitchResponse parsing make it
     * distinct.
     */
    @GET("/")
    Observable<GovSwitchResponse> getGovSwitch(@Header("BaseUrlName") String baseUrl);

    /**
     * The reply is parsed as a whole list of rule beans rather than a wrapper object.
     */
    @GET("/")
    Observable<List<ActivitySignInRuleBean>> getSignInRules(@Header("BaseUrlName") String baseUrl);

    /**
     * Reads the binding-rank configuration; the per-user data comes from getUserBindInfo below.
     */
    @GET("/")
    Observable<BindRankModilarConfig> getBindRankConfig(@Header("BaseUrlName") String baseUrl);

    //查询用户绑定点位信息
    @GET("auxiliaryapi/yw/get/user/bind-info")
    Observable<BindRankModularData> getUserBindInfo(@QueryMap HashMap<String, String> paramMap);

    /**
     * Unlike the other BaseUrlName methods, this one has a real path and form fields, so the
     * header travels alongside an ordinary form POST.
     */
    @FormUrlEncoded
    @POST("entryapi/third/verifier/checkOprPerm")
    Observable<CheckOprPermResponse> checkOprPerm(@Header("BaseUrlName") String BaseUrlName, @FieldMap HashMap<String, String> paramMap);
    /**
     * Returns the same type as checkOprPerm but is a GET to a different path. Here the map becomes
     * query parameters instead of a form body.
     */
    @GET("shopdoaction/user/third/checkOprPerm")
    Observable<CheckOprPermResponse> checkThirdOprPerm(@Header("BaseUrlName") String BaseUrlName, @QueryMap HashMap<String, String> paramMap);

    /**
     * The leading slash resolves this to /rconfigapi on the base host regardless of the base path.
     */
    @FormUrlEncoded
    @POST("/rconfigapi/center/map/queryByPhone")
    Observable<JudgeMobileResponse> judgeMobile(@FieldMap HashMap<String, String> map);

    /**
     * The merge check and mergeBindPhone are independent requests. Nothing here forces the check
     * to run first, so callers must sequence them.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMergeBindCheck")
    retrofit2.Call<IsNeedMergeResult> checkMergeBind(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into BindPhoneResult, while the preceding check returns IsNeedMergeResult.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMergeBindPhone")
    retrofit2.Call<BindPhoneResult> mergeBindPhone(@FieldMap HashMap<String, String> paramMap);


    /**
     * A plain Call, while getLevelAndServiceList offers both Call and Observable forms for its own
     * path.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getServiceListByGroupId")
    retrofit2.Call<ServiceNoChildResult> getServiceListByGroupId(@FieldMap HashMap<String, String> paramMap);

    /**
     * Form-posts the map; the reply is read as CommonResponse like the other account-state
     * changes.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/userSignOut")
    retrofit2.Call<CommonResponse> signOut(@FieldMap HashMap<String, String> paramMap);

    /**
     * Returns PayResponse, so the created question is paid through the same flow as the other
     * payment calls.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/question/createQuestionByCharge")
    retrofit2.Call<PayResponse> createQuestionByCharge(@FieldMap HashMap<String, String> paramMap);

    /**
     * This is the contentapi collection list, distinct from getMyCollectMediaList's mpapi one and
     * parsed into CollectionResponse.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getCollectList")
    retrofit2.Call<CollectionResponse> getCollectList(@FieldMap HashMap<String, String> paramMap);

    /**
     * The map is serialized by the converter as one body object, not as form fields. A null map
     * throws before sending.
     */
    @POST("operationapi/api/operation/feedback/list")
    Observable<FeedbackResponse> getFeedbackList(@Body HashMap<String, String> paramMap);

    /**
     * A GET whose map becomes query parameters; the same CommentListResult type is used by
     * getAtMeCommentList.
     */
    @GET("contentapi/api/content/getMyCommentList")
    retrofit2.Call<CommentListResult> getMyCommentList(@QueryMap HashMap<String, String> paramMap);

    /**
     * The leading slash drops the base path, and the map goes as a converter-serialized body.
     */
    @POST("/translationapi/interpreter/interpreterOrNot")
    Observable<TranslatorStatusResponse> getTranslatorStatus(@Body HashMap<String, String> paramMap);

    /**
     * The certifyId is substituted into the path and percent-encoded, so a "/" inside it becomes
     * %2F rather than a new segment. A null certifyId throws.
     */
    @FormUrlEncoded
    @POST("memberapi/api/aliface/query/{certifyId}")
    Observable<AliFaceQueryResponse> queryAliFace(@Path("certifyId") String certifyId, @FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into RegisterResult, not LoginResult, so a registration reply needs its own handling.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doMRegis")
    retrofit2.Call<RegisterResult> register(@FieldMap HashMap<String, String> paramMap);

    /**
     * Shares the mpapi/api/mp/content prefix with getMyCollectMediaList.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/content/delCollect")
    retrofit2.Call<CommonResponse> delCollect(@FieldMap HashMap<String, String> paramMap);

    /**
     * A plain form POST; the reply is only a CommonResponse.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/cast/stopLive")
    retrofit2.Call<CommonResponse> stopLive(@FieldMap HashMap<String, String> paramMap);

    /**
     * Accepts any Map implementation, not only HashMap. The leading slash resolves it under
     * /mtwgateway on the base host.
     */
    @FormUrlEncoded
    @POST("/mtwgateway/mtwApi/web/user/getToken")
    Observable<MobileMediaTokenResponse> getMobileMediaToken(@FieldMap Map<String, String> map);

    /**
     * The form-encoded sibling of refuseMeetConnection, which posts a body to a meet path instead.
     */
    @FormUrlEncoded
    @POST("planningapi/reporter/refuseConnection")
    retrofit2.Call<CommonResponse> refuseConnection(@FieldMap HashMap<String, String> paramMap);

    /**
     * Content rewards and media rewards, through mediaRewardPay, use different services but both
     * return PayResponse.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/payment/rewardPay")
    retrofit2.Call<PayResponse> contentRewardPay(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into DrawListResponse from the mpapi reward service.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryCashOutList")
    retrofit2.Call<DrawListResponse> queryCashOutList(@FieldMap HashMap<String, String> paramMap);

    /**
     * Retrofit passes the full type GyQmpBaseResponse<Boolean> to the converter, so the wrapped
     * value is parsed as a Boolean rather than left untyped.
     */
    @POST("pccgroup/lapi/send/task/unReadMessage")
    Observable<GyQmpBaseResponse<Boolean>> hasUnreadMessage(@Body HashMap<String, String> paramMap);

    /**
     * Returns PhoneRegisterResult, letting a caller decide between register and login before
     * sending either.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/isRegister")
    retrofit2.Call<PhoneRegisterResult> isRegister(@FieldMap HashMap<String, String> paramMap);

    /**
     * The form-encoded planningapi counterpart of cancelMeetLocation; each must be called
     * separately to clear both.
     */
    @FormUrlEncoded
    @POST("planningapi/reporter/cancelLocation")
    Observable<CommonResponse> cancelLocation(@FieldMap HashMap<String, String> paramMap);

    /**
     * The reporter's current place (latitude, longitude, address), sent while the Me tab is open.
     */
    @FormUrlEncoded
    @POST("planningapi/reporter/uploadLocation")
    Observable<CommonResponse> uploadReporterLocation(@FieldMap HashMap<String, String> paramMap);

    /**
     * A new tip-off of the user: its fields and files as a multipart form.
     */
    @POST("burstapi/api/burst/addBurst")
    retrofit2.Call<CommonResponse> addBurst(@Body RequestBody body);

    /**
     * The user's tip-offs, a page at a time.
     */
    @FormUrlEncoded
    @POST("burstapi/api/burst/getMyBurstList")
    retrofit2.Call<MyBurstResult> getMyBurstList(@FieldMap HashMap<String, String> paramMap);

    /**
     * One tip-off of the user, with its files and its review.
     */
    @FormUrlEncoded
    @POST("burstapi/api/burst/getBurstDetail")
    retrofit2.Call<BurstDetailResult> getBurstDetail(@FieldMap HashMap<String, String> paramMap);

    /**
     * Goes to the meet service with a converter-serialized body, unlike the form-encoded
     * planningapi calls.
     */
    @POST("meet/ulapi/client/reporter/cancelLocation")
    Observable<CommonResponse> cancelMeetLocation(@Body HashMap<String, String> paramMap);

    /**
     * An Observable returning CommonResponse; the password check runs once per subscription.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/checkPass")
    Observable<CommonResponse> checkPassword(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into AuthorityUrlResponse; queryAuthorStatus reads the resulting binding state
     * separately.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getAuthorityUrl")
    retrofit2.Call<AuthorityUrlResponse> getAuthorityUrl(@FieldMap HashMap<String, String> paramMap);

    /**
     * Writes the settings that getAccountSetting and getMediaPaySet read back from their shared
     * endpoint.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/setMediaPaySet")
    retrofit2.Call<CommonResponse> setMediaPaySet(@FieldMap HashMap<String, String> paramMap);

    /**
     * Posts to the mpapi reward service; like contentRewardPay, it yields a PayResponse for the
     * payment step.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/rewardPay")
    retrofit2.Call<PayResponse> mediaRewardPay(@FieldMap HashMap<String, String> paramMap);

    /**
     * Returns CommonResponse; the map must identify the payment being checked.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/payment/checkPayResult")
    retrofit2.Call<CommonResponse> checkPayResult(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into BindWxStatusResponse.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryAuthorStatus")
    retrofit2.Call<BindWxStatusResponse> queryAuthorStatus(@FieldMap HashMap<String, String> paramMap);

    /**
     * Returns the same type as setPayPassword, so checking and setting the payment password share
     * a reply handler.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/checkPwd")
    retrofit2.Call<PaySettingPasswordResponse> checkPayPassword(@FieldMap HashMap<String, String> paramMap);

    /**
     * Same endpoint as getMediaPaySet, parsed into a different type; one reply JSON is read
     * through two classes.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getMediaPaySet")
    retrofit2.Call<AccountSettingResponse> getAccountSetting(@FieldMap HashMap<String, String> paramMap);

    /**
     * A GET with query parameters, returning the same CommentListResult as getMyCommentList.
     */
    @GET("contentapi/api/content/getAtMeCommentList")
    retrofit2.Call<CommentListResult> getAtMeCommentList(@QueryMap HashMap<String, String> paramMap);

    /**
     * An Observable login that parses the same LoginResult type as login and loginOrRegister.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/one-login")
    Observable<LoginResult> oneLogin(@FieldMap HashMap<String, String> paramMap);

    /**
     * The parameter object itself is serialized by the converter as the body, so its fields define
     * the JSON sent.
     */
    @POST("dataoperationapi/task/upload/action")
    Observable<BaseResponse> uploadTaskRate(@Body UploadTaskRateParam param);

    /**
     * Returns CommonResponse, in parallel with checkPayResult and queryRechargeResult.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryTradeResult")
    retrofit2.Call<CommonResponse> queryTradeResult(@FieldMap HashMap<String, String> paramMap);

    /**
     * The reward-service cash list, distinct from the recharge-service getCashRecordList.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getCashRecordList")
    retrofit2.Call<CashRewardListResponse> getCashRewardList(@FieldMap HashMap<String, String> paramMap);

    /**
     * Returns the same TownListResponse type that bindUser does.
     */
    @GET("auxiliaryapi/yw/get/town-list")
    Observable<TownListResponse> getTownList(@QueryMap HashMap<String, String> paramMap);

    /**
     * The reply is a CommonResponse, so a rejected word surfaces only through that body.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/checkSensitiveWords")
    Observable<CommonResponse> checkSensitiveWords(@FieldMap HashMap<String, String> paramMap);

    /**
     * Each map entry becomes a request header, and a null map, key or value throws. With no body,
     * an empty POST body is sent.
     */
    @POST("/mtwgateway/mtwApi/point/pointShow")
    Observable<MobileMediaPointResponse> getMobileMediaPoint(@HeaderMap Map<String, String> headers);

    /**
     * The leading slash drops the base path; the map is sent as a converter-serialized body.
     */
    @POST("/translationapi/message/getMessageInfo")
    Observable<TranslatorMsgDetailResponse> getTranslatorMessageDetail(@Body HashMap<String, String> paramMap);

    /**
     * The userId is percent-encoded into the path, and a null value throws before sending.
     */
    @FormUrlEncoded
    @POST("memberapi/api/aliface/initialize/{userId}")
    Observable<AliFaceInitResponse> initAliFace(@Path("userId") String userId, @FieldMap HashMap<String, String> paramMap);

    /**
     * Form-posts the map under memberapi v2 and parses JiTokenResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/v2/getJishibanToken")
    Observable<JiTokenResponse> getJishibanToken(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into PresentListResponse from the mpapi present service.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/present/getContentPresentList")
    retrofit2.Call<PresentListResponse> getContentPresentList(@FieldMap HashMap<String, String> paramMap);

    /**
     * The reward presets are parsed into ApperciateBean.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getRewardPreset")
    retrofit2.Call<ApperciateBean> getRewardPreset(@FieldMap HashMap<String, String> paramMap);

    /**
     * Sent to the site's base URL. The filterSignature header is fixed and always sent. A null utoken or
     * lesseeCode header is left out rather than sent empty.
     */
    @Headers("filterSignature:true")
    @POST("shopapi/ulapi/coupon/myCoupon")
    Observable<CouponResponse> getMyCoupon(@Header("utoken") String utoken, @Header("lesseeCode") String lesseeCode, @Body CouponParam param);

    /**
     * Body-posted meet variant of refuseConnection.
     */
    @POST("meet/ulapi/client/reporter/refuseConnection")
    retrofit2.Call<CommonResponse> refuseMeetConnection(@Body HashMap<String, String> paramMap);

    /**
     * Carries a BaseUrlName header together with a root-anchored path and form fields.
     */
    @FormUrlEncoded
    @POST("/draftlibapi/user/getDraftLibCurrentUser")
    Observable<UserDeptResult> getDraftLibCurrentUser(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> paramMap);

    /**
     * The media-account counterpart of contentPay, on the mpapi payment path.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/payment/contentpay")
    retrofit2.Call<PayResponse> mediaContentPay(@FieldMap HashMap<String, String> paramMap);

    /**
     * The path is a single relative segment with no service prefix, so it resolves directly under
     * the base URL's path.
     */
    @FormUrlEncoded
    @POST("openOrCloseRecommend")
    Observable<BaseResponse> openOrCloseRecommend(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> paramMap);

    /**
     * Sends the BaseUrlName header together with form fields to the lotteryapi path.
     */
    @FormUrlEncoded
    @POST("lotteryapi/noLogin/findByVerifyPhone")
    Observable<VerifyPhoneResponse> findByVerifyPhone(@Header("BaseUrlName") String baseUrl, @FieldMap HashMap<String, String> paramMap);

    /**
     * Returns BaseResponse rather than CommonResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/identityAuth")
    Observable<BaseResponse> identityAuth(@FieldMap HashMap<String, String> paramMap);

    /**
     * Changes an existing password, while setPassword below handles a user with none; both are
     * plain Calls.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doChangePass")
    retrofit2.Call<CommonResponse> changePassword(@FieldMap HashMap<String, String> paramMap);

    /**
     * A first password for a user who has none (signed up by SMS code or a third party).
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/doSetPass")
    retrofit2.Call<CommonResponse> setPassword(@FieldMap HashMap<String, String> paramMap);

    /**
     * Content-service payment, returning PayResponse.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/payment/contentpay")
    retrofit2.Call<PayResponse> contentPay(@FieldMap HashMap<String, String> paramMap);

    /**
     * Applies for a cash-out; queryCashOutList lists the results.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/applyCashOut")
    retrofit2.Call<CommonResponse> applyCashOut(@FieldMap HashMap<String, String> paramMap);

    /**
     * The values are Objects, so the converter serializes each value by its own runtime type, such
     * as numbers or nested maps.
     */
    @POST("miniprogramapi/user/open-info")
    Observable<UserAuthorizedResponse> openInfo(@Body HashMap<String, Object> paramMap);

    /**
     * Returns the same type as checkPayPassword.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/setMediaPwd")
    retrofit2.Call<PaySettingPasswordResponse> setPayPassword(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into AccountDetailResponse.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/queryMediaAccount")
    retrofit2.Call<AccountDetailResponse> queryMediaAccount(@FieldMap HashMap<String, String> paramMap);

    /**
     * Same endpoint as getAccountSetting, parsed as PaySetResponse.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/reward/getMediaPaySet")
    retrofit2.Call<PaySetResponse> getMediaPaySet(@FieldMap HashMap<String, String> paramMap);

    /**
     * The generic wrapper type is passed whole to the converter, so the inner data is parsed as a
     * string map.
     */
    @GET("/")
    Observable<GyQmpBaseResponse<Map<String, String>>> requestLeader(@Header("BaseUrlName") String baseUrl);

    /**
     * Form-posts the invite code; the reply is read as CommonResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/setInviteCode")
    retrofit2.Call<CommonResponse> setInviteCode(@FieldMap HashMap<String, String> paramMap);

    /**
     * Parsed into GetDownloadPageResult.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getDownloadPage")
    retrofit2.Call<GetDownloadPageResult> getDownloadPage(@FieldMap HashMap<String, String> paramMap);

    /**
     * A payment to watch a question, returning PayResponse like the other payment calls.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/payment/questionWatchPay")
    retrofit2.Call<PayResponse> questionWatchPay(@FieldMap HashMap<String, String> paramMap);

    /**
     * The present records are parsed into CoinRewardListResponse, not a present-named type.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/present/getPresentRecordList")
    retrofit2.Call<CoinRewardListResponse> getPresentRecordList(@FieldMap HashMap<String, String> paramMap);

    /**
     * Sent to the site's base URL, as getMyCoupon. A null token means the request
     * goes out with no token header at all.
     */
    @POST("newCoinApi2/clapi/statistics/getStaticsInfo")
    Observable<StaticsInfoResponse> getStaticsInfo(@Header("token") String token);

    /**
     * Another root GET whose reply is parsed as AppServiceResult, the same type as
     * getLevelAndServiceList.
     */
    @GET("/")
    Observable<AppServiceResult> getAppServiceConfig(@Header("BaseUrlName") String baseUrl);

    /**
     * The leading slash drops the base path, and the body is converter-serialized.
     */
    @POST("/translationapi/message/getMessageList")
    Observable<TranslationMsgListResponse> getTranslationMessageList(@Body HashMap<String, String> paramMap);

    /**
     * A GET whose map becomes query parameters, parsed into MediaCommentListResponse.
     */
    @GET("mpapi/api/mp/comment/getCommentForMe")
    retrofit2.Call<MediaCommentListResponse> getCommentForMe(@QueryMap HashMap<String, String> paramMap);

    /**
     * The comments the user wrote on media-account posts, a page at a time (the other side of
     * getCommentForMe).
     */
    @GET("mpapi/api/mp/comment/getMyCommentList")
    retrofit2.Call<MyMediaComment> getMyMediaCommentList(@QueryMap HashMap<String, String> paramMap);

    /**
     * The leading slash resolves this to /memberapi on the base host, and the map goes into the
     * query string.
     */
    @GET("/memberapi/api/member/getInviteInfo")
    retrofit2.Call<GetInviteInfoResponse> getInviteInfo(@QueryMap HashMap<String, String> paramMap);

    /**
     * Form-posts the updated fields and returns CommonResponse.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/updateInfo")
    retrofit2.Call<CommonResponse> updateUserInfo(@FieldMap HashMap<String, String> paramMap);

    /**
     * Logs in with a third party's account (the ids it handed back), creating the user on first
     * use; the counterpart of logoutThird.
     */
    @FormUrlEncoded
    @POST("memberapi/api/member/v2/doMThirdLogin")
    Observable<ThirdLoginResult> thirdLogin(@FieldMap HashMap<String, String> paramMap);

    /**
     * The reporters' JSON (reporter id to name), fetched as GET "/" of the URL in the header.
     */
    @GET("/")
    Observable<Map<String, String>> getReporterMap(@Header("BaseUrlName") String baseUrl);
}
