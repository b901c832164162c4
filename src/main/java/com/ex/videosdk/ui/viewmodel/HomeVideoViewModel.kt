/*
 * Sends token-bearing JSON requests for goods, orders, reward tasks, favorites, play records, ad
 * reports and paged video lists, and publishes the results through MutableLiveData holders and
 * ChangeEvents that the UI observes. Most list loaders move one shared page property: a refresh
 * sets it to 1 and a load-more adds one before the request params are built. Interleaving two
 * different list loaders on one instance therefore advances the same counter. Failures become a
 * ListState with success false, the error code and message, and empty data, rather than an
 * exception. The episode helpers read videoDetailMap, to which nothing here adds entries; callers
 * fill it through the mutable map from getVideoDetailMap. From that map the helpers derive
 * 30-episode pages and lock counts, using the app-wide unlocked map and the userType copied by
 * syncAppViewModelState.
 */
package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import app.home.state.GlobalViewModels as AppViewModels

import state.ListState

import event.ChangeEvent

import api.ApiServiceProvider

import api.ApiCallHelper

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.bean.TvListBean
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.motivation.CreateTaskBean
import com.ex.videosdk.bean.order.CheckBean
import com.ex.videosdk.bean.order.CreateBean
import com.ex.videosdk.bean.order.CreatePayBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.domain.qce.open.VideoStateParams
import com.ex.videosdk.ext.request
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.talledor.common.network.base.AppException

/**
 * Open so screens can subclass it; every holder, map and counter below belongs to one instance, so
 * separate instances keep separate paging and episode state.
 */
open class HomeVideoViewModel: BaseViewModel() {
    /**
     * 主模块子分组数据
     */
    val subModuleList = MutableLiveData<ListState<BCHomeSubGroupItem>>()

    /**
     * 猜你喜欢数据
     */
    val liveDataRecommendList = MutableLiveData<ListState<VideoDetailBean>>()

    /**
     * 电视剧列表数据
     */
    val liveDataTvList = MutableLiveData<ListState<TvListBean.Video>>()

    /**
     * 电视剧-正在追剧数据
     */
    val liveDataChasingList = MutableLiveData<ListState<BCAlbumItem>>()

    /**
     * 电视剧-观看过历史数据
     */
    val liveDataHistoryList = MutableLiveData<ListState<BCAlbumItem>>()

    /**
     * 视频详情集数播放列表
     */
    val liveDataVideoDetailList = MutableLiveData<ListState<VideoDetailBean>>()

    /**
     * 视频详情
     */
    val liveDataVideoDetail = MutableLiveData<VideoDetailBean>()


    /**
     * 搜索视频列表数据
     */
    val liveSearchVideoList = MutableLiveData<ListState<VideoListBean>>()

    /**
     * 电视剧详情列表
     * 电视剧分类下钻列表
     */
    val liveDataTvDetailList = MutableLiveData<ListState<TvDetaiListlBean.DetailList>>()

    /**
     * 搜索趋势视频列表数据
     */
    val liveDataSearchTrendList = MutableLiveData<ListState<VideoListBean>>()

    /**
     * 电视剧-正在追剧 & 看过 当前id
     */
    var likeVideoId = 0
    /**
     * 对应当前的赞的集数id
     */
    var likeEpisodeNo = ""
    var isLike = false
    /**
     * Number of episodes still locked, as counted by the last getVideoNoList call over a non-empty
     * episode list.
     */
    var unLockNum: Int = 0
    /**
     * Copied from the app view model by syncAppViewModelState; 0 makes checkEpisodeLocalIsUnLock
     * consult the unlocked map, while any other value makes every episode count as unlocked.
     */
    var userType = 0
    var isClickDialogToNo = false
    /**
     * 电视剧订阅【追剧】
     */
    val liveDataSetLikeChangeEvent = ChangeEvent<Int>()

    /**
     * 电视剧详情点赞【喜欢】
     */
    val liveDataSetCollectChangeEvent = ChangeEvent<Int>()

    var tvDetailListTitle = ""
    var tvMenuDetailTitle = ""

    /**
     * Starts from the SDK default and is replaced by the config's default_play_rate when
     * syncAppViewModelState finds a config.
     */
    var detailVideoRate = BCVideoSDK.getInstance().detailVideoDefaultRate

    /**
     * 电视剧详情，集数列表
     */
    var episodeNoList: MutableList<EpisodeTypeBean> = mutableListOf()

    /**
     * 视频详情-剧集列表数据Map，key为VideoId
     * pair.first 视频详情内容
     * pair.second 集数列表
     */
    private val videoDetailMap = mutableMapOf<String, Pair<VideoDetailBean, List<VideoDetailBean>>>()

    /**
     * 视频详情，已观看记录
     */
    private val videoDetailHasWatchedHistory = mutableMapOf<String, MutableList<String>>()

    /**
     * 视频详情-视频倍速改变
     */
    val videoDetailRateClick = ChangeEvent<Float>()

    /**
     * 视频详情-点击查看全部
     */
    val videoDetailViewAllClick = ChangeEvent<String>()

    /**
     * 分类列表
     */
    val liveDataCategoryTabList = MutableLiveData<List<BCHomeTabModel>>()


    /**
     * 获取应用商品列表
     */
    fun getAppGoodsList(success: (List<GoodsListBean>)->Unit, error: ()->Unit) {
        // Each call builds a fresh map; a missing token is sent as an empty string rather than
        // leaving the key out.
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
        }
        // No loading indicator for this call, unlike the other goods and order calls.
        request({ ApiServiceProvider.service.getAppGoodsList(params.toJson()) }, onSuccess = {
            success(it)
        }, onError = {
            error()
        }, isShowLoading = false)
    }

    /**
     * 获取商品列表
     */
    fun getGoodsList(videoId: Int? = null, episodeNo: String? = null, success: (List<GoodsListBean>)->Unit, error: ()->Unit) {
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            // Optional filters are added only when given, so a null argument leaves its key out of
            // the JSON entirely.
            if(null != videoId) {
                this["video_id"] = videoId
            }
            if(null != episodeNo) {
                this["episode_no"] = episodeNo
            }
        }
        request({ ApiServiceProvider.service.goodsList(params.toJson()) }, onSuccess = {
            success(it)
        }, onError = {
            error()
        }, isShowLoading = true)
    }

    /**
     * 创建订单
     */
    fun payOrderCreate(videoId: Int, goodsId: Int, episodeNo: String, payStrategyId: Int, success: (CreateBean)->Unit, error: (AppException)->Unit) {
        // All five keys are always sent; unlike the goods calls, the failure callback receives the
        // AppException itself.
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            this["video_id"] = videoId
            this["goods_id"] = goodsId
            this["episode_no"] = episodeNo
            this["pay_strategy_id"] = payStrategyId
        }
        request({ ApiServiceProvider.service.createOrder(params.toJson()) }, onSuccess = {
            success(it)
        }, onError = {
            error(it)
        }, isShowLoading = true)
    }

    /**
     * 创建支付订单
     */
    fun payOrderCreateByOrderNo(orderNo: String, payType: Int?, success: ((CreatePayBean)->Unit)?, error: ((AppException)->Unit)?) {
        // Both callbacks may be null and are invoked with ?.invoke, so a caller can fire the pay
        // request and ignore its outcome.
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            this["order_no"] = orderNo
            if(null != payType) {
                this["pay_type"] = payType
            }
        }
        request({ ApiServiceProvider.service.createPayOrder(params.toJson()) }, onSuccess = {
            success?.invoke(it)
        }, onError = {
            error?.invoke(it)
        }, isShowLoading = true)
    }

    /**
     * 订单状态查询
     */
    fun payOrderCheck(orderSn: String, maxRepeat: Int = 5, retryAttempt: Int = 0, success: (CheckBean)->Unit, error: ()->Unit) {
        // One check request per call; the CheckBean or the failure is handed straight to the
        // callbacks.
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            this["order_no"] = orderSn
        }
        request({ ApiServiceProvider.service.checkOrder(params.toJson()) }, onSuccess = {
            success(it)
        }, onError = {
            error()
        }, isShowLoading = true)
    }

    /**
     * 任务状态查询
     */
    fun motivationCheckTask(taskId: String, ecpm: Int, maxRepeat: Int, success: (CheckTaskBean)->Unit, error: ()->Unit) {
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            this["task_id"] = taskId
            this["ecpm"] = ecpm
        }
        // Both outcomes go to handler objects instead of lambdas. Each handler is given maxRepeat,
        // this view model, taskId, ecpm and both callbacks, so the behaviour after a response is
        // decided by those classes.
        request({ ApiServiceProvider.service.checkTask(params.toJson()) },
            onSuccess = MotivationCheckHandler(maxRepeat, success, this, taskId, ecpm, error),
            onError = MotivationCheckErrorHandler(maxRepeat, error, this, taskId, ecpm, success), isShowLoading = false)
    }

    /**
     * 创建任务
     * 激励视频
     */
    fun motivationCreateTask(videoId: Int, episodeNo: String, adPlatform: Int, success: (CreateTaskBean)->Unit, error: ()->Unit) {
        // Creates the reward task for one episode; the returned CreateTaskBean goes to success.
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            this["video_id"] = videoId
            this["episode_no"] = episodeNo
            this["ad_platform"] = adPlatform
        }
        request({ ApiServiceProvider.service.createTask(params.toJson()) }, onSuccess = {
            success(it)
        }, onError = {
            error()
        }, isShowLoading = true)
    }

    /**
     * 更新激励视频ECPM
     */
    fun updateMotivationEcpm(taskId: String, ecpm: Int, adPlatform: Int, maxRepeat: Int, success: (Any?)->Unit, error: ()->Unit) {
        // Sends the ecpm and ad platform for an existing task without a loading indicator; the
        // failure callback gets no details.
        val params = mutableMapOf<String, Any>().apply {
            this["token"] = AppViewModels.appViewModel.token.value?:""
            this["task_id"] = taskId
            this["ecpm"] = ecpm
            this["ad_platform"] = adPlatform
        }
        request({ ApiServiceProvider.service.updateEcpm(params.toJson()) }, onSuccess = {
            success(it)
        }, onError = {
            error()
        }, isShowLoading = false)
    }

    /**
     * 设置点赞
     * 【点赞列表】电视剧追剧、电视剧 看过
     */
    fun setVideoSetFavorites(videoId: String,episodeNo: String, actionType: String, resultCallback:((Boolean)->Unit)? = null) {
        // Built from createListParams with the current page; episode_no is sent only when
        // non-empty, so an empty string makes the action apply to the whole video.
        val params = createListParams(page).apply {
            this["action_type"] = actionType
            this["video_id"] = videoId
            if(episodeNo.isNotEmpty()) {
                this["episode_no"] = episodeNo
            }
        }
        // Stored before the request so the success handler, which receives this view model, can
        // see which video and episode the action was for. A non-numeric videoId throws here,
        // before any request is made.
        likeVideoId = videoId.toInt()
        likeEpisodeNo = episodeNo
        // Success is handled by SetLikeOrCollectLambda with the action type and the optional
        // callback; a failure does nothing, so resultCallback is not called.
        request({ ApiServiceProvider.service.setFavorites(params.toJson()) }, onSuccess = SetLikeOrCollectLambda(actionType, this, resultCallback), onError = {
        }, isShowLoading = true)
    }

    /**
     * 获取视频详情列表数据
     */
    fun getVideoDetailList(isRefresh: Boolean, videoId: Int) {
        // The counter moves before the request is sent and is not changed again by either outcome.
        if(isRefresh) {
            page = 1
        }else{
            page++
        }
        val params = createListParams(page).apply {
            this["video_id"] = videoId.toString()
        }
        // The whole result is treated as one page: isHasMoreData is always false. For example, a
        // refresh that returns an empty list sets both isEmpty and isEmptyAndRefresh.
        request({ ApiServiceProvider.service.videoDetailList(params.toJson()) }, onSuccess = {
            liveDataVideoDetailList.value = ListState(true, isRefresh = isRefresh, isEmpty = it.isEmpty(), isHasMoreData = false, isEmptyAndRefresh = isRefresh && it.isEmpty(), data = it)
        }, onError = {
            liveDataVideoDetailList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 获取视频详情数据，异常时带上errCode和errorMsg并回调给SDK使用方
     */
    fun getVideoDetail(videoId: String) {
        // Sends the current page along with video_id even though a single detail is requested.
        val params = createListParams(page).apply {
            this["video_id"] = videoId
        }
        // On failure observers still get a value: a placeholder bean that carries the error code,
        // message and the requested id. The SDK's video callback listener, if set, is told about
        // the error as well.
        request({ ApiServiceProvider.service.videoDetail(params.toJson()) }, onSuccess = {
            liveDataVideoDetail.value = it
        }, onError = {
            liveDataVideoDetail.value = VideoDetailBean(
                errCode = it.errCode,
                errMsg = it.errorMsg,
                video_id = videoId.toInt()
            )
            BCVideoSDK.getInstance().videoCallbackListener?.onError(VideoStateParams(1,videoId.toInt()),it.errCode,it.errorMsg)
        }, isShowLoading = false)
    }

    /**
     * 获取下一个视频详情数据
     */
    fun getNextVideoDetail(currentVideoId: Int) {
        // Uses createParams, so no paging keys are sent; both outcomes write the same
        // liveDataVideoDetail that getVideoDetail uses.
        val params = createParams().apply {
            this["video_id"] = currentVideoId
        }
        request({ ApiServiceProvider.service.nextVideoDetail(params.toJson()) }, onSuccess = {
            liveDataVideoDetail.value = it
        }, onError = {errorBean->
            liveDataVideoDetail.value = VideoDetailBean(errCode = errorBean.errCode, errMsg = errorBean.errorMsg, video_id = currentVideoId)
        }, isShowLoading = true)
    }

    /**
     * 获取猜你喜欢列表数据
     */
    fun getRecommendList(isRefresh: Boolean) {
        if(isRefresh) {
            page = 1
        }else{
            page++
        }

        // More data exists while the returned page is below the page total: page 2 of 3 gives
        // true, page 3 of 3 gives false.
        request({ ApiServiceProvider.service.recommendList(createListParams(page).toJson()) }, onSuccess = {
            liveDataRecommendList.value = ListState(true, isHasMoreData = it.page < it.pages, isRefresh = isRefresh, isEmpty = it.list.isEmpty(), isEmptyAndRefresh = isRefresh && it.list.isEmpty(), data = it.list)
        }, onError = {
            liveDataRecommendList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 获取电视剧列表数据
     */
    fun getTvList(isRefresh: Boolean) {
        if(isRefresh) {
            page = 1
        }else{
            page++
        }
        // Same paging rule as the recommend list: isHasMoreData is it.page < it.pages, and
        // isEmptyAndRefresh needs both a refresh and an empty list.
        request({ ApiServiceProvider.service.tvList(createListParams(page).toJson()) }, onSuccess = {
            liveDataTvList.value = ListState(true, isHasMoreData = it.page < it.pages, isRefresh = isRefresh, isEmpty = it.list.isEmpty(), isEmptyAndRefresh = isRefresh && it.list.isEmpty(), data = it.list)
        }, onError = {
            liveDataTvList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 获取电视剧详情列表数据
     */
    fun getTvDetailList(isRefresh: Boolean, menuId: Int) {
        ApiCallHelper.call(object : OnApiCallbackListener<String> {

            override fun onSuccess(result: String) {
                // The page change and the list request happen only after ApiCallHelper.call
                // succeeds. If that call fails, the page is unchanged and a failed ListState is posted.
                if(isRefresh) {
                    page = 1
                }else{
                    page++
                }

                val params = createListParams(page).apply {
                    this["menu_id"] = menuId.toString()
                }
                // A successful response is handed to TvDetailListSuccess together with this view
                // model and the refresh flag.
                request({ ApiServiceProvider.service.tvDetailList(params.toJson()) }, onSuccess = TvDetailListSuccess(this@HomeVideoViewModel, isRefresh), onError = {
                    liveDataTvDetailList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
                }, isShowLoading = true)
            }

            override fun onError(e: AppException) {
                liveDataTvDetailList.value = ListState(false, e.errCode, e.errorMsg, isRefresh = isRefresh, data = emptyList())
            }
        })
    }

    /**
     * 获取菜单详情列表数据，每页18条
     */
    fun getMenuDetailList(isRefresh: Boolean, menuId: Int) {
        // Passes through the same ApiCallHelper gate as getTvDetailList, and posts to the same
        // liveDataTvDetailList, so both screens observe one holder.
        ApiCallHelper.call(object : OnApiCallbackListener<String> {

            override fun onSuccess(result: String) {
                if(isRefresh) {
                    page = 1
                }else{
                    page++
                }

                val params = createListParams(page).apply {
                    // Set after createListParams has run, so 18 replaces any page_size that map
                    // already held.
                    this["page_size"] = 18
                    this["menu_id"] = menuId.toString()
                }
                // Results are handled by TvMenuDetailSuccess; failures post an empty failed
                // ListState, as the TV detail list does.
                request({ ApiServiceProvider.service.menuDetailList(params.toJson()) }, onSuccess = TvMenuDetailSuccess(this@HomeVideoViewModel, isRefresh), onError = {
                    liveDataTvDetailList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
                }, isShowLoading = true)
            }

            override fun onError(e: AppException) {
                liveDataTvDetailList.value = ListState(false, e.errCode, e.errorMsg, isRefresh = isRefresh, data = emptyList())
            }
        })
    }

    /**
     * 添加播放历史记录
     */
    fun getVideoPlayRecord(videoId: String,episodeNo: String, videoMaterialId:Int?) {
        // A material id that is null, 0 or negative takes the normal path and sends the caller's
        // episodeNo.
        val params = createListParams(page).apply {
            this["video_id"] = videoId
            if (videoMaterialId != null && videoMaterialId > 0){
                this["video_material_id"] = videoMaterialId
                this["episode_no"] = 1//当为真实素材的广告时，episode_no恒为1
            }else {
                this["episode_no"] = episodeNo
            }
        }

        // Fire-and-forget: both outcomes are ignored.
        request({ ApiServiceProvider.service.playRecord(params.toJson()) }, onSuccess = {
        }, onError = {
        }, isShowLoading = true)
    }

    /**
     * 素材【广告】点击记录
     */
    fun setMaterialClick(videoMaterialId: Int, playTime: Int) {
        val params = createParams().apply {
            this["video_material_id"] = videoMaterialId
            this["play_time"] = playTime
        }

        // The click report's result is ignored either way.
        request({ ApiServiceProvider.service.materialClick(params.toJson()) }, onSuccess = {}, onError = {}, isShowLoading = true)
    }

    /**
     * 上报广告曝光数据
     * medium_id 投放渠道ID
     * placement_id 广告位ID
     * page 投放页面
     * position 投放位置
     * video_id 视频ID
     * ecpm
     */
    fun postAdExposure(mediumId: String, placementId: String, videoId: String,eCpm: String,pages:String,position:String) {
        // Passes 0 for both id and eventTime, so the guard below leaves id and event_time out, and
        // no listener is notified.
        postAdExposure(0,0,mediumId,placementId,videoId,eCpm,pages,position,null)
    }

    fun postAdExposure(
        id: Int,
        eventTime: Int,
        mediumId: String,
        placementId: String,
        videoId: String,
        eCpm: String,
        pages:String,
        position:String,
        callbackListener: OnCallbackListener<Map<*, *>>? = null
    ) {
        // The page is qualified with the view model because, inside apply, this refers to the
        // params map.
        val params = createListParams(this@HomeVideoViewModel.page).apply {
            // Both values must be positive for either to be sent: id 5 with eventTime 0 sends
            // neither.
            if(id>0 && eventTime>0) {
                this["id"] = id
                this ["event_time"] = eventTime
            }
            this["medium_id"] = mediumId
            this["placement_id"] = placementId
            // Written after createListParams, so the caller's pages string replaces any page value
            // that map already held.
            this["page"] = pages
            this["position"] = position
            // An empty videoId leaves video_id out instead of sending an empty value.
            if(videoId.isNotEmpty()) {
                this["video_id"] = videoId
            }
            this["ecpm"] = eCpm
        }

        // Only success is passed to the listener; failures are dropped, and no isShowLoading is
        // passed, so request's default applies.
        request({ ApiServiceProvider.service.adExposure(params.toJson()) }, onSuccess = { data->
            callbackListener?.onSuccess(data)
        }, onError = {
        })
    }

    /**
     * 获取搜索趋势视频列表数据
     */
    fun getSearchTrendList(isRefresh: Boolean) {
        // No paging: isRefresh only marks the posted state and isHasMoreData is always false.
        val params = createParams()
        request({ ApiServiceProvider.service.searchTrend(params.toJson()) }, onSuccess = {
            liveDataSearchTrendList.value = ListState(true, isRefresh = isRefresh, isEmpty = it.isEmpty(), isHasMoreData = false, isEmptyAndRefresh = isRefresh && it.isEmpty(), data = it.toList())
        }, onError = {
            liveDataSearchTrendList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = false)
    }

    /**
     * 获取搜索视频列表数据
     */
    fun getVideoList(isRefresh: Boolean, videoTitle:String) {
        // Load-more continues from the shared page, so the same videoTitle must be passed for the
        // next page to belong to the same search.
        if(isRefresh) {
            page = 1
        }else{
            page++
        }
        val params = createListParams(page).apply {
            this["video_title"] = videoTitle
        }
        request({ ApiServiceProvider.service.videoList(params.toJson()) }, onSuccess = {
            liveSearchVideoList.value = ListState(true, isHasMoreData = it.page < it.pages, isRefresh = isRefresh, isEmpty = it.list.isEmpty(), isEmptyAndRefresh = isRefresh && it.list.isEmpty(), data = it.list)
        }, onError = {
            liveSearchVideoList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 获取历史数据
     */
    fun getHistoryList(isRefresh: Boolean) {
        if(isRefresh) {
            page = 1
        }else{
            page++
        }
        // Each history item is converted to a BCAlbumItem by copying five fields: logo, id, title,
        // last episode number and total.
        request({ ApiServiceProvider.service.historyList(createListParams(page).toJson()) }, onSuccess = {
            liveDataHistoryList.value = ListState(true, isHasMoreData = it.page < it.pages, isRefresh = isRefresh, isEmpty = it.list.isEmpty(), isEmptyAndRefresh = isRefresh && it.list.isEmpty(), data = it.list.map { videoListBean->BCAlbumItem(logo_img = videoListBean.logo_img, video_id = videoListBean.video_id, video_title = videoListBean.video_title, last_episode_no = videoListBean.last_episode_no,video_total = videoListBean.video_total) }.toList())
        }, onError = {
            liveDataHistoryList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 追剧数据
     */
    fun getChasingList(isRefresh: Boolean) {
        if(isRefresh) {
            page = 1
        }else{
            page++
        }
        // Items are posted as they arrive, with the same paging and empty rules as the other paged
        // lists.
        request({ ApiServiceProvider.service.chasingList(createListParams(page).toJson()) }, onSuccess = {
            liveDataChasingList.value = ListState(true, isHasMoreData = it.page < it.pages, isRefresh = isRefresh, isEmpty = it.list.isEmpty(), isEmptyAndRefresh = isRefresh && it.list.isEmpty(), data = it.list)
        }, onError = {
            liveDataChasingList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = isRefresh, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 获取首页分组数据
     */
    fun getHomeGroupList(tabId: Int) {
        val params = createParams().apply {
            this["tab_id"] = tabId
        }
        // Always posted as a refresh with no further pages, so isEmptyAndRefresh simply equals
        // isEmpty.
        request({ ApiServiceProvider.service.homeGroup(params.toJson()) }, onSuccess = {
            subModuleList.value = ListState(true, isHasMoreData = false, isRefresh = true, isEmpty = it.isEmpty(), isEmptyAndRefresh = it.isEmpty(), data = it.toList())
        }, onError = {
            subModuleList.value = ListState(false, it.errCode, it.errorMsg, isRefresh = true, data = emptyList())
        }, isShowLoading = true)
    }

    /**
     * 检查当前集数是否已在本地解锁
     */
    fun checkEpisodeLocalIsUnLock(videoId: Int, episodeNo: String): Boolean {
        // For userType 0, an episode counts as unlocked when the video's inner map holds either
        // the episode key or the "-1" key. With unlockedVideoMap {12: {"3": …}}, (12, "3") gives
        // true and (12, "4") gives false. Any other userType gives true.
        if(0 == userType) {
            return (AppViewModels.appViewModel.unlockedVideoMap.containsKey(videoId) && AppViewModels.appViewModel.unlockedVideoMap[videoId]!!.containsKey(episodeNo))
                    ||(AppViewModels.appViewModel.unlockedVideoMap.containsKey(videoId) && AppViewModels.appViewModel.unlockedVideoMap[videoId]!!.containsKey("-1"))
        }
        return true
    }

    /**
     * 按30集分页，第一页默认选中
     * @param videoId 视频id
     */
    fun getVideoPageList(videoId: Int): MutableList<EpisodeTypeBean>{
        // An unknown video gives an empty episode list and so an empty result.
        val pair = videoDetailMap[videoId.toString()] ?: Pair(VideoDetailBean(), mutableListOf())
        val (videoDetailBean, videoEpisodeNoList) = pair
        val result = mutableListOf<EpisodeTypeBean>()

        // 计算总页数
        var totalPages = videoEpisodeNoList.size/30
        if(videoEpisodeNoList.size%30>0) {
            totalPages++
        }

        //遍历分页
        if(totalPages > 0) {
            for (pageIndex in 1..totalPages) {
                // 每页开始和结束索引
                val startEpisodeNo = (pageIndex-1)*30+1
                // Ranges come from list positions, not from episode_no values. For 65 episodes the
                // ranges are "1-30", "31-60" and "61-65"; the last page ends at the list size, and
                // only page 1 is selected.
                val endEpisodeNo = if(pageIndex<totalPages) {
                    pageIndex*30
                } else {
                    videoEpisodeNoList.size
                }
                result.add(EpisodeTypeBean(
                    video_id = videoDetailBean.video_id,
                    episode_no = "$startEpisodeNo-$endEpisodeNo",
                    page = pageIndex,
                    isSelect = pageIndex==1))
            }
            return result
        }

        return result
    }

    /**
     * 生成集数列表，每30集的第一集带上所在页码，并统计未解锁集数
     * @param videoId 视频id
     */
    fun getVideoNoList(videoId: Int): MutableList<EpisodeTypeBean> {
        // Clears and refills the shared episodeNoList and returns that same list, so any earlier
        // result held by a caller changes as well.
        val pair = videoDetailMap[videoId.toString()] ?: Pair(VideoDetailBean(), mutableListOf())
        val (videoDetailBean, videoEpisodeNoList) = pair
        episodeNoList.clear()

        // 处理每一集的逻辑
        if (videoEpisodeNoList.isNotEmpty()) {
            // Reset only when there are episodes; for an empty list unLockNum keeps its previous
            // value.
            unLockNum = 0
            videoEpisodeNoList.forEachIndexed { index, bean ->
                val currentBean = bean
                //1=锁，本地已解锁的改为0
                var is_lock = currentBean.is_lock
                // Only is_lock 1 is checked: it becomes 0 when unlocked locally, otherwise it
                // stays 1 and is counted. Other values pass through unchanged.
                if(is_lock == 1) {
                    is_lock = if(checkEpisodeLocalIsUnLock(currentBean.video_id, currentBean.episode_no)) {
                        0
                    }else{
                        unLockNum++
                        1
                    }
                }

                // Only the first episode of each block of 30 gets a page number: index 0 gives
                // ceil(1/30.0) = 1, index 30 gives ceil(31/30.0) = 2, and index 1 gives 0.
                episodeNoList.add(EpisodeTypeBean(
                    video_id = videoDetailBean.video_id,
                    episode_no = currentBean.episode_no,
                    page = if(((index+1) % 30) == 1) Math.ceil((index+1) / 30.0).toInt() else 0,
                    viewPagerPosition = currentBean.viewPagerPosition,
                    is_lock = is_lock))
            }
        }
        return episodeNoList
    }

    /**
     * 同步/初始化app与ViewModel之间是数据
     */
    fun syncAppViewModelState() {
        /**
         * 默认项目未初始化时的处理
         */
        if(!BCApplication.isInitialized()) {
            // Before initialization nothing is read, and detailVideoRate and userType keep their
            // current values.
            return
        }
        AppViewModels.appViewModel.config.value?.let {
            detailVideoRate = it.default_play_rate
        }
        // A null user type falls back to 0, which turns on the local unlock check.
        userType = AppViewModels.appViewModel.userType.value?:0
    }

    /**
     * 获取视频详情的剧集数据Map
     */
    fun getVideoDetailMap(): MutableMap<String, Pair<VideoDetailBean, List<VideoDetailBean>>> {
        // Returns the live map, not a copy; entries written by callers are what the episode
        // helpers read.
        return videoDetailMap
    }

    /**
     * 获取已观看的集数和视频id
     */
    fun getVideoDetailHasWatchedHistory(): MutableMap<String, MutableList<String>> {
        // Also the live map, so callers record watched episodes in it directly.
        return videoDetailHasWatchedHistory
    }

    /**
     * 所有视频详情的集数列表是否都为空
     */
    fun getDetailPageIsEmpty(): Boolean {
        // Also true when the map has no entries; the loop does not stop early, but the result is
        // the same.
        var isEmpty = true
        for ((_, pair) in videoDetailMap) {
            if (pair.second.isNotEmpty()) {
                isEmpty = false
            }
        }
        return isEmpty
    }

}
