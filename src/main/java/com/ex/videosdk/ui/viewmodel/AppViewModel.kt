/*
 * Holds app-wide session and playback state and runs the startup network calls. loginSDK sends app
 * and device fields, stores the returned token, then starts getUserInfo and getSDKConfig. Each of
 * those two first goes through ApiCallHelper.execute and only builds its request when that
 * succeeds. The config result fills mediumAdPlatformMap and, through initAppObserver, drives
 * player licence setup. Unlock state and watch progress live in in-memory maps, and several
 * updates go through AppState.appViewModel rather than this.
 */
package com.ex.videosdk.ui.viewmodel

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.ex.videosdk.bean.SDKConfig
import com.ex.videosdk.bean.TokenBean
import com.ex.videosdk.bean.UserInfoBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.ext.request
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.PageParamCons
import com.tencent.rtmp.TXLiveBase
import com.tencent.rtmp.TXLiveBaseListener
import com.talledor.common.network.base.AppException
import api.ApiCallHelper
import livedata.ChangeEvent
import api.ApiServiceProvider
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.home.state.GlobalViewModels as AppState
import toast.show
import java.io.File
import java.util.Date

class AppViewModel : BaseViewModel() {

    /**
     * 当前fragment
     */
    var homeCurrentFragment: PageParamCons.FragmentName? = null
        set(value) {
            // The field is set before posting, so rootTabChangeEvent observers read the new
            // fragment; the event always carries true, so it only signals that a change happened.
            field = value
            AppState.eventViewModel.rootTabChangeEvent.postValue(true)
        }

    /**
     * 是否禁止滑动
     */
    var isDisableScroll = false

    /**
     * 播放器是否初始化
     */
    var isTxVideoInit: Boolean = false

    /**
     * token
     */
    var token = ChangeEvent<String?>()

    /**
     * 配置信息
     */
    var config = ChangeEvent<SDKConfig?>()

    /**
     * 当前用户类型：1 会员有效期内，0 其他
     */
    var userType = ChangeEvent<Int>()

    /**
     * 用户信息
     */
    val liveDataUserInfo = MutableLiveData<UserInfoBean?>()

    /**
     * 首页头布局高度
     */
    var homeHeadHeight = ChangeEvent<Int>()

    /**
     * 当前选中的视频详情
     */
    val selectVideoDetail = ChangeEvent<VideoDetailBean?>()

    /**
     * 当前选中的推荐视频详情
     */
    val selectRecommendVideoDetail = ChangeEvent<VideoDetailBean?>()

    /**
     * 当前视频是否被暂停
     */
    val videoIsStop = ChangeEvent<Int>()

    /**
     * 当前视频是否被静音
     */
    val videoIsMuted = ChangeEvent<Boolean>()

    /**
     * 本地解锁视频集数
     */
    val unlockedVideoMap = mutableMapOf<Int, MutableMap<String, Int>>()

    /**
     * 视频状态改变监听
     */
    var videoStatusChangeEvent = ChangeEvent<Int?>()

    /**
     * 缓存观看进度
     */
    val playRecordMap = mutableMapOf<String, MutableMap<String, Int>>()

    /**
     * 视频状态改变
     */
    fun changeVideoStatus() {
        // Works as a counter: null becomes 1 and 3 becomes 4, so each call emits a different value
        // even when nothing else changed.
        if (AppState.appViewModel.videoStatusChangeEvent.value == null) {
            AppState.appViewModel.videoStatusChangeEvent.value = 1
        } else {
            AppState.appViewModel.videoStatusChangeEvent.value = AppState.appViewModel.videoStatusChangeEvent.value!! + 1
        }
    }

    /**
     * 检查缓存是否是解锁的
     */
    fun checkEpisodeLocalIsUnLock(userType: Int, videoId: Int, episodeNo: String): Boolean {
        // Only userType 0 is checked against the local map; any other value counts as unlocked. A
        // "-1" key unlocks every episode of that video, so videoId 7 holding {"-1": …} returns
        // true for episode "12".
        if (userType == 0) {
            if (AppState.appViewModel.unlockedVideoMap.containsKey(videoId)) {
                if (AppState.appViewModel.unlockedVideoMap[videoId]!!.containsKey(episodeNo)) {
                    return true
                }
                if (AppState.appViewModel.unlockedVideoMap[videoId]!!.containsKey("-1")) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }


    /**
     * 获取播放进度记录
     */
    fun getPlayRecord(userId: String, videoId: String): Int {
        // Reading also creates an empty inner map for an unknown user; a video with no record
        // yields 1, the first episode.
        if (!playRecordMap.containsKey(userId)) {
            playRecordMap[userId] = mutableMapOf()
        }
        return playRecordMap[userId]!![videoId] ?: 1
    }


    /**
     * 登录
     */
    fun loginSDK(callback: OnApiCallbackListener<TokenBean>) {
        val param = mutableMapOf<String, Any>()
        param["app_id"] = BCVideoSDK.instance.appId
        param["package_name"] = BCVideoSDK.instance.packageName
        param["timestamp"] = BCVideoSDK.instance.timesTamp.toString()
        param["sign"] = BCVideoSDK.instance.sign
        param["user_id"] = BCVideoSDK.instance.userId
        param["os"] = "1"
        param["model"] = Build.MODEL
        param["manufacturer"] = Build.MANUFACTURER
        param["product"] = Build.PRODUCT
        // The token is stored before getUserInfo and getSDKConfig are called, and
        // callback.onSuccess runs right after both calls are made rather than after their results.
        // On error, the message is shown when non-null and the exception is passed on.
        request(
            block = {  ApiServiceProvider.apiService.login(toJson(param)) },
            onSuccess = {
                token.value = it.token
                getUserInfo()
                getSDKConfig(it.token)
                callback.onSuccess(it)
            },
            onError = {
                it.message?.let { it1 -> it1.show() }
                callback.onError(it)
            },
            isShowLoading = false
        )
    }


    /**
     * 更新缓存的观看记录
     */
    fun updatePlayRecord(userId: String, videoId: String, episodeNo: Int) {
        if (!playRecordMap.containsKey(userId)) {
            playRecordMap[userId] = mutableMapOf()
        }
        // Progress only moves forward: with 5 stored, 3 keeps 5 and 6 stores 6. With nothing
        // stored the baseline is 1, so episode 1 is never written.
        if (episodeNo > (playRecordMap[userId]!![videoId] ?: 1)) {
            playRecordMap[userId]!![videoId] = episodeNo
        }
    }


    /**
     * The result is stored on AppState.appViewModel.config and then indexed by initConfig. Failure
     * at either step reaches the optional callback's onError. This request shows a loading
     * indicator.
     */
    fun getSDKConfig(token: String?, callback: OnApiCallbackListener<SDKConfig>? = null) {
        ApiCallHelper.execute(object : OnApiCallbackListener<String>{
            override fun onSuccess(result: String) {
                // Params are built only after ApiCallHelper succeeds. If it fails, the callback
                // gets onError.
                val param = createParams(token)
                request(
                    block = {  ApiServiceProvider.apiService.sdkConfig(
                        toJson(param))
                                        },
                    onSuccess = {
                        AppState.appViewModel.config.value = it
                        AppState.appViewModel.initConfig(it)
                        callback?.onSuccess(it)
                    },
                    onError = {
                        it.message?.let { it1 -> it1.show() }
                        callback?.onError(it)
                    },
                    isShowLoading = true
                )
            }

            override fun onError(e: AppException) {
                callback?.onError(e)
            }

        })


    }

    fun getUserInfo() {
        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
            override fun onSuccess(result: String) {
                val param = createParams()
                request(
                    block = {
                        ApiServiceProvider.apiService.userInfo(toJson(param))
                    },
                    onSuccess = {
                        liveDataUserInfo.value = it
                        if (it.expire_time > Date().time / 1000) {
                            // expire_time is compared in seconds, since Date().time / 1000 turns
                            // milliseconds into seconds: 1000 against a current 999 gives 1, while
                            // equal or earlier gives 0.
                            AppState.appViewModel.userType.postValue(1)
                        } else {
                            AppState.appViewModel.userType.postValue(0)
                        }
            }, onError = {
            }, isShowLoading = false
                )
            }

            override fun onError(e: AppException) {
            }

        })


    }

    /**
     * 上传图片，成功后返回图片地址
     */
    fun uploadPhoto(imagePath: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val file = File(imagePath)
        val param = createParams()
        val token = param["token"]?.toString() ?: ""

        // Create RequestBody instance from file
        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)

        // Create MultipartBody.Part using file request-body and file name
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        request(
            block = { ApiServiceProvider.apiService.uploadPhoto(token, body) },
            onSuccess = { avatarUrl ->
                onSuccess(avatarUrl)
            },
            onError = { error ->
                error.errorMsg.show()
                onError(error.errorMsg)
            },
            isShowLoading = true
        )
    }

    /**
     * success runs at once if the licence already loaded, or right after initTXLive when config is
     * already present. Otherwise it waits for config to be emitted for viewLifecycleOwner.
     * isTxVideoInit becomes true only in the asynchronous onLicenceLoaded, so success can run
     * before the licence result arrives.
     */
    fun initAppObserver(
        viewLifecycleOwner: LifecycleOwner,
        context: Context,
        success: () -> Unit
    ) {
        if (isTxVideoInit) {
            success()
            return
        }
        if (config.value != null) {
            initTXLive(this@AppViewModel, context)
            success()
            return
        }
        config.observe(viewLifecycleOwner) {
            if (!isTxVideoInit) {
                initTXLive(this@AppViewModel, context)
            }
            success()
        }
    }

    /**
     * 初始化播放器SDK*/
    private fun initTXLive(viewModel: AppViewModel, context: Context) {
        //设置log级别
        if (BCVideoSDK.instance.mFlags and 0x80 == 0x80) {
            // Bit 0x80 is checked before 0x100, so level 1 wins when both bits are set; with
            // neither set, the level is 6.
            TXLiveBase.setLogLevel(1)
        } else if (BCVideoSDK.instance.mFlags and 0x100 == 0x100) {
            TXLiveBase.setLogLevel(2)
        } else {
            TXLiveBase.setLogLevel(6)
        }
        TXLiveBase.setListener(object : TXLiveBaseListener() {
            override fun onLog(level: Int, message: String, module: String) {    //播放器日志回调
            }

            override fun onUpdateNetworkTime(errCode: Int, msg: String) {
                // 0 表示获取网络时间成功
                if (errCode != 0) {
                    // Any nonzero errCode triggers another updateNetworkTime right away.
                    TXLiveBase.updateNetworkTime() //重试
                }
            }

            override fun onLicenceLoaded(result: Int, reason: String) {
                Log.i("VideoPlayer", "onLicenceLoaded: $result:$reason")
                // Only result 0 marks the player ready. Any other result is logged and leaves
                // isTxVideoInit false, so a later initAppObserver call runs initTXLive again.
                if (result == 0) {
                    viewModel.isTxVideoInit = true
                } else {
                    Log.e(
                        "VideoPlayer",
                        "${context.getResourcesString(R.string.player_initialization_failed)}： $result:$reason"
                    )
                }
            }
        })
        // Requires config.value to be non-null, since the licence URL and key come from it. The
        // licence is set on BCApplication.instance rather than the passed context, and the next
        // line starts the time fetch handled by onUpdateNetworkTime.
        TXLiveBase.getInstance()
            .setLicence(BCApplication.instance, viewModel.config.value!!.license_url, viewModel.config.value!!.license_key)
        TXLiveBase.updateNetworkTime()
    }


    /**
     * 初始化配置
     */
    fun initConfig(sdKConfig: SDKConfig) {
        // Mediums are keyed by ad_platform, so a later medium with the same platform replaces an
        // earlier one. A null mediums list leaves the map untouched.
        sdKConfig.mediums?.forEach {
            sdKConfig.mediumAdPlatformMap[it.ad_platform] = it
        }
    }


}
