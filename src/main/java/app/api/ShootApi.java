package app.api;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.shot.CommentResponse;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.model.response.shot.ShotListResoponse;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * addShoot sends the caller's RequestBody as it is, with its own content type. All the other
 * methods post form fields from the map. Lists of everyone's shoots and of the user's own share
 * ShotListResoponse, and both comment lists share CommentResponse. Every method returns a Call
 * that runs only once.
 */
public interface ShootApi {


    /**
     * 添加约拍
     *
     * @param body StringBody
     * @return CommonResponse
     */
    @POST("shootapi/api/shoot/addShoot")
    Call<CommonResponse> addShoot(@Body RequestBody body);


    /**
     * 获取我的约拍列表
     *
     * @param params params
     * @return ShotListResoponse
     */
    @POST("shootapi/api/shoot/getMyShootList")
    @FormUrlEncoded
    Call<ShotListResoponse> getMyShoots(@FieldMap HashMap<String, String> params);


    /**
     * 获取约拍列表
     *
     * @param params params
     * @return ShotListResoponse
     */
    @POST("shootapi/api/shoot/getShootList")
    @FormUrlEncoded
    Call<ShotListResoponse> getShoots(@FieldMap HashMap<String, String> params);


    /**
     * 获取约拍详情
     *
     * @param params params
     * @return ShotBean
     */
    @POST("shootapi/api/shoot/getShootDetail")
    @FormUrlEncoded
    Call<ShotBean> getShootDetail(@FieldMap HashMap<String, String> params);


    /**
     * 添加评论
     *
     * @param params params
     * @return CommonResponse
     */
    @POST("shootapi/api/shoot/addShootComment")
    @FormUrlEncoded
    Call<CommonResponse> addShootComment(@FieldMap HashMap<String, String> params);


    /**
     * 获取评论列表
     *
     * @param params params
     * @return CommentResponse
     */
    @POST("shootapi/api/shoot/getShootCommentList")
    @FormUrlEncoded
    Call<CommentResponse> getShootComments(@FieldMap HashMap<String, String> params);


    /**
     * 获取我的评论列表
     *
     * @param params params
     * @return CommentResponse
     */
    @POST("shootapi/api/shoot/getMyShootCommentList")
    @FormUrlEncoded
    Call<CommentResponse> getMyShootComments(@FieldMap HashMap<String, String> params);
}
