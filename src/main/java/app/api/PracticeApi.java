package app.api;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.practice.ActResBean;
import com.dravator.basic.dao.model.response.practice.ActionResultResponse;
import com.dravator.basic.dao.model.response.practice.ActionShowBean;
import com.dravator.basic.dao.model.response.practice.ActionShowResponse;
import com.dravator.basic.dao.model.response.practice.BaseListResponse;
import com.dravator.basic.dao.model.response.practice.FieldBean;
import com.dravator.basic.dao.model.response.practice.MyInstituteResponse;
import com.dravator.basic.dao.model.response.practice.MySubsDateResponse;
import com.dravator.basic.dao.model.response.practice.MySubsHistoryBean;
import com.dravator.basic.dao.model.response.practice.MySubsHistoryResponse;
import com.dravator.basic.dao.model.response.practice.PracticeActionResponse;
import com.dravator.basic.dao.model.response.practice.SearchResponse;
import com.dravator.basic.dao.model.response.practice.StationBean;
import com.dravator.basic.dao.model.response.practice.StationInfoResponse;
import com.dravator.basic.dao.model.response.practice.StationListResponse;
import com.dravator.basic.dao.model.response.practice.TeamBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PracticeApi {

    /**
     * 点赞
     *
     * @param params 请求参数
     * @return CommonResponse
     */
    @POST("nacpcapi/api/activity/givePraise")
    @FormUrlEncoded
    Call<CommonResponse> givePraise(@FieldMap HashMap<String, String> params);


    /**
     * 取消点赞
     *
     * @param params 请求参数
     * @return CommonResponse
     */
    @POST("nacpcapi/api/activity/cancelPraise")
    @FormUrlEncoded
    Call<CommonResponse> cancelPraise(@FieldMap HashMap<String, String> params);


    /**
     * 预约历史
     *
     * @param params 请求参数
     * @return MySubsHistoryBean
     */
    @POST("nacpcapi/api/base/getReservation")
    @FormUrlEncoded
    Call<MySubsHistoryBean> getReservation(@FieldMap HashMap<String, String> params);

    /**
     * 获取预约日期
     *
     * @param params 数据
     * @return MySubsDateResponse
     */
    @POST("nacpcapi/api/base/getDateForIReservationList")
    @FormUrlEncoded
    Call<MySubsDateResponse> getReservationDates(@FieldMap HashMap<String, String> params);

    /**
     * 我的机构列表
     *
     * @param params 数据
     * @return MyInstituteResponse
     */
    @POST("nacpcapi/api/user/geMyInstituteIdAndNameList")
    @FormUrlEncoded
    Call<MyInstituteResponse> getMyInstituteList(@FieldMap HashMap<String, String> params);


    /**
     * 活动资源详情
     *
     * @param params 数据
     * @return ActResBean
     */
    @POST("nacpcapi/api/organization/queryProductActivityResourceInfoById")
    @FormUrlEncoded
    Call<ActResBean> getActivityResourceInfo(@FieldMap HashMap<String, String> params);


    /**
     * 活动成果列表
     *
     * @param params 请求参数
     * @return ActionShowResponse
     */
    @POST("nacpcapi/api/activity/getActivityResultList")
    @FormUrlEncoded
    Call<ActionShowResponse> getActivityResults(@FieldMap HashMap<String, String> params);


    /**
     * 活动报名
     *
     * @param params 请求参数
     * @return CommonResponse
     */
    @POST("nacpcapi/api/activity/signUpActivityById")
    @FormUrlEncoded
    Call<CommonResponse> signUpActivity(@FieldMap HashMap<String, String> params);


    /**
     * 预约
     *
     * @param params 参数
     * @return CommonResponse
     */
    @POST("nacpcapi/api/base/addReservation")
    @FormUrlEncoded
    Call<CommonResponse> addReservation(@FieldMap HashMap<String, String> params);

    /**
     * 站点列表
     *
     * @param params 参数
     * @return StationListResponse
     */
    @POST("nacpcapi/api/organization/queryStationList")
    @FormUrlEncoded
    Call<StationListResponse> getStationList(@FieldMap HashMap<String, String> params);

    /**
     * 学校详情获取实践站点
     *
     * @param params 参数
     * @return StationListResponse
     */
    @POST("nacpcapi/api/organization/queryPracticeSiteInfosByInstituteId")
    @FormUrlEncoded
    Call<StationListResponse> getPracticeSitesByInstitute(@FieldMap HashMap<String, String> params);


    /**
     * 活动列表
     *
     * @param params 请求参数
     * @return PracticeActionResponse
     */
    @POST("nacpcapi/api/activity/getBaseActivityList")
    @FormUrlEncoded
    Call<PracticeActionResponse> getBaseActivityList(@FieldMap HashMap<String, String> params);


    /**
     * 活动报名
     *
     * @param params 请求参数
     * @return ActionShowBean
     */
    @POST("nacpcapi/api/activity/signUpActivityById")
    @FormUrlEncoded
    Call<ActionShowBean> signUpActivityInfo(@FieldMap HashMap<String, String> params);


    /**
     * 活动场地
     *
     * @param params 请求参数
     * @return FieldBean
     */
    @POST("nacpcapi/api/organization/queryPlaceInfoById")
    @FormUrlEncoded
    Call<FieldBean> getPlaceInfo(@FieldMap HashMap<String, String> params);


    /**
     * 从属学校
     *
     * @param params 请求参数
     * @return StationInfoResponse
     */
    @POST("nacpcapi/api/organization/queryInstituteAffiliated")
    @FormUrlEncoded
    Call<StationInfoResponse> getAffiliatedInstitutes(@FieldMap HashMap<String, String> params);


    /**
     * 获取当日预约
     *
     * @param params 数据
     * @return MySubsHistoryResponse
     */
    @POST("nacpcapi/api/base/getReservationInfoByDate")
    @FormUrlEncoded
    Call<MySubsHistoryResponse> getReservationInfoByDate(@FieldMap HashMap<String, String> params);

    /**
     * 获取实践基地列表
     *
     * @param params 数据
     * @return BaseListResponse
     */
    @POST("nacpcapi/api/base/getPracticeBaseList")
    @FormUrlEncoded
    Call<BaseListResponse> getPracticeBaseList(@FieldMap HashMap<String, String> params);

    /**
     * 编辑预约
     *
     * @param params 请求参数
     * @return CommonResponse
     */
    @POST("nacpcapi/api/base/editReservation")
    @FormUrlEncoded
    Call<CommonResponse> editReservation(@FieldMap HashMap<String, String> params);


    /**
     * 搜索机构
     *
     * @param params 请求参数
     * @return SearchResponse
     */
    @POST("nacpcapi/api/organization/queryInstituteList")
    @FormUrlEncoded
    Call<SearchResponse> searchInstitutes(@FieldMap HashMap<String, String> params);


    /**
     * 团队详情
     *
     * @param params 请求参数
     * @return TeamBean
     */
    @POST("nacpcapi/api/organization/queryVolunteerTeamInfoById")
    @FormUrlEncoded
    Call<TeamBean> getVolunteerTeamInfo(@FieldMap HashMap<String, String> params);


    /**
     * 活动详情
     *
     * @param params 请求参数
     * @return ActionResultResponse
     */
    @POST("nacpcapi/api/activity/getBaseActivityById")
    @FormUrlEncoded
    Call<ActionResultResponse> getBaseActivityById(@FieldMap HashMap<String, String> params);

    /**
     * 机构详情
     *
     * @param params 请求参数
     * @return StationBean
     */
    @POST("nacpcapi/api/organization/queryInstituteById")
    @FormUrlEncoded
    Call<StationBean> getInstituteById(@FieldMap HashMap<String, String> params);



}
