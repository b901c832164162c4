package api

import com.ex.videosdk.bean.ChasingListBean
import com.ex.videosdk.bean.PageListBean
import com.ex.videosdk.bean.RecommendListBean
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.SetLikeOrCollectBean
import com.ex.videosdk.bean.TokenBean
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.bean.TvListBean
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.VideoHistoryListItemBean
import com.ex.videosdk.bean.VideoUnlockListItemBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.motivation.CreateTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.CreatePayBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.OrderListItemBean
import com.ex.videosdk.bean.order.OrderListItemBeanV2
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.home.model.BCHotSearchWordsModel
import com.talledor.common.network.base.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The short-drama server's API. Every request is a POST with a JSON body that carries the token
 * (see BaseViewModel.createParams); every reply is {"code":0,"msg":"","data":...}, code 0 meaning
 * success.
 */
interface ApiService {
    // 用户
    @POST("api/sdk/user/login")
    suspend fun login(@Body body: RequestBody): ApiResponse<TokenBean>

    @POST("api/sdk/user/info")
    suspend fun userInfo(@Body body: RequestBody): ApiResponse<UserInfoBean>

    @POST("api/sdk/user/modify")
    suspend fun modifyUserInfo(@Body body: RequestBody): ApiResponse<Any?>

    @POST("api/sdk/app/report")
    fun postReport(@Body body: RequestBody): Call<Any>

    @POST("api/sdk/app/config")
    suspend fun sdkConfig(@Body body: RequestBody): ApiResponse<SDKConfig>

    // 首页
    @POST("api/sdk/home/tabList")
    suspend fun fetchTabList(@Body body: RequestBody): ApiResponse<List<BCHomeTabModel>>

    @POST("api/sdk/home/group")
    suspend fun homeGroup(@Body body: RequestBody): ApiResponse<List<BCHomeSubGroupItem>>

    @POST("api/sdk/search/hotWords")
    suspend fun fetchHotSearchWords(@Body body: RequestBody): ApiResponse<BCHotSearchWordsModel>

    @POST("api/sdk/search/trend")
    suspend fun searchTrend(@Body body: RequestBody): ApiResponse<List<VideoListBean>>

    @POST("api/sdk/video/list")
    suspend fun videoList(@Body body: RequestBody): ApiResponse<PageListBean<VideoListBean>>

    // 剧场
    @POST("api/sdk/tv/list")
    suspend fun tvList(@Body body: RequestBody): ApiResponse<TvListBean>

    @POST("api/sdk/tv/detailList")
    suspend fun tvDetailList(@Body body: RequestBody): ApiResponse<TvDetaiListlBean>

    @POST("api/sdk/tv/detailList")
    suspend fun getTvDetailList(@Body body: RequestBody): ApiResponse<TvDetaiListlBean>

    @POST("api/sdk/tv/menuDetailList")
    suspend fun menuDetailList(@Body body: RequestBody): ApiResponse<TvDetaiListlBean>

    @POST("api/sdk/tv/menuDetailList")
    suspend fun getTvMenuDetail(@Body body: RequestBody): ApiResponse<TvDetaiListlBean>

    // 播放
    @POST("api/sdk/video/detail")
    suspend fun videoDetail(@Body body: RequestBody): ApiResponse<VideoDetailBean>

    @POST("api/sdk/video/detailList")
    suspend fun videoDetailList(@Body body: RequestBody): ApiResponse<List<VideoDetailBean>>

    @POST("api/sdk/video/next")
    suspend fun nextVideoDetail(@Body body: RequestBody): ApiResponse<VideoDetailBean>

    @POST("api/sdk/video/recommendList")
    suspend fun recommendList(@Body body: RequestBody): ApiResponse<RecommendListBean>

    @POST("api/sdk/video/playRecord")
    suspend fun playRecord(@Body body: RequestBody): ApiResponse<Any?>

    @POST("api/sdk/video/materialClick")
    suspend fun materialClick(@Body body: RequestBody): ApiResponse<Any?>

    // 追剧、历史
    @POST("api/sdk/video/setFavorites")
    suspend fun setFavorites(@Body body: RequestBody): ApiResponse<SetLikeOrCollectBean>

    @POST("api/sdk/video/chasingList")
    suspend fun chasingList(@Body body: RequestBody): ApiResponse<ChasingListBean>

    @POST("api/sdk/video/favoriteList")
    suspend fun favoriteList(@Body body: RequestBody): ApiResponse<PageListBean<BCAlbumItem>>

    @POST("api/sdk/video/historyList")
    suspend fun historyList(@Body body: RequestBody): ApiResponse<PageListBean<VideoHistoryListItemBean>>

    @POST("api/sdk/video/historyList")
    suspend fun videoHistory(@Body body: RequestBody): ApiResponse<PageListBean<VideoHistoryListItemBean>>

    @POST("api/sdk/video/deleteFavorite")
    suspend fun deleteFavorite(@Body body: RequestBody): ApiResponse<Any?>

    @POST("api/sdk/video/deleteWatched")
    suspend fun deleteWatched(@Body body: RequestBody): ApiResponse<Any?>

    // 激励任务
    @POST("api/sdk/motivation/createTask")
    suspend fun createTask(@Body body: RequestBody): ApiResponse<CreateTaskBean>

    @POST("api/sdk/motivation/checkTask")
    suspend fun checkTask(@Body body: RequestBody): ApiResponse<CheckTaskBean>

    @POST("api/sdk/motivation/updateEcpm")
    suspend fun updateEcpm(@Body body: RequestBody): ApiResponse<Any?>

    @POST("api/sdk/adv/exposure")
    suspend fun adExposure(@Body body: RequestBody): ApiResponse<Map<String, Any?>>

    // 商品、订单
    @POST("api/sdk/order/goodsList")
    suspend fun goodsList(@Body body: RequestBody): ApiResponse<List<GoodsListBean>>

    @POST("api/sdk/order/appGoodsList")
    suspend fun getAppGoodsList(@Body body: RequestBody): ApiResponse<List<GoodsListBean>>

    @POST("api/sdk/order/create")
    suspend fun createOrder(@Body body: RequestBody): ApiResponse<CreateBean>

    @POST("api/sdk/order/createPay")
    suspend fun createPayOrder(@Body body: RequestBody): ApiResponse<CreatePayBean>

    @POST("api/sdk/order/check")
    suspend fun checkOrder(@Body body: RequestBody): ApiResponse<CheckBean>

    @POST("api/sdk/order/list")
    suspend fun orderList(@Body body: RequestBody): ApiResponse<PageListBean<OrderListItemBean>>

    @POST("api/sdk/order/list")
    suspend fun getOrderList(@Body body: RequestBody): ApiResponse<PageListBean<OrderListItemBeanV2>>

    @POST("api/sdk/order/videoUnlockList")
    suspend fun videoUnlockList(@Body body: RequestBody): ApiResponse<PageListBean<VideoUnlockListItemBean>>

    // 我的
    @POST("api/sdk/feedback/post")
    suspend fun postFeedback(@Body body: RequestBody): ApiResponse<Any?>

    @Multipart
    @POST("api/sdk/upload/image")
    suspend fun uploadImage(@Query("token") token: String, @Part file: MultipartBody.Part): ApiResponse<String>

    @Multipart
    @POST("api/sdk/upload/image")
    suspend fun uploadPhoto(@Query("token") token: String, @Part file: MultipartBody.Part): ApiResponse<String>

    @Multipart
    @POST("api/sdk/upload/file")
    suspend fun uploadFile(@Query("token") token: String, @Part file: MultipartBody.Part): ApiResponse<String>
}
