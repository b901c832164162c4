/*
 * Turns user actions such as login, reading, commenting, liking, sharing and video play into point
 * awards for the IntegralStatisticService contract. Most public methods pull a content id and
 * related fields out of the incoming string map and pass them to addIntegrals. That method reports
 * the code, checks the user and a per-code daily cache in LocalDataManager, then posts to two
 * NewsApi endpoints. Read and visit awards can be postponed through delayAddIntegral and
 * delayAddIntegralBySecond, which wait in a coroutine and award only if the content is still in
 * AppStatisticUtils' visited set. init must run before any award reaches the cache, and a delayed
 * job is tied to a lifecycle owner's scope when one is given, otherwise it is kept in pendingJobs.
 */
package com.dravator.basic.dao.appConfig

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.statistic.IntegralStatisticService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.LogUtils2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.params.news.AddIntegralParam
import com.dravator.basic.dao.model.response.news.AddIntegralResponse
import app.api.NewsApi
import app.helper.AppFeatureSwitch
import app.helper.DateUtils2
import app.helper.IntegralTasks
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * Registered under this route path so callers can look the service up through the router; isInit
 * only records that initSdk ran and gates nothing inside this class.
 */
@Route(path = "/dao/statistic/IntegralStatisticsService")
class IntegralStatisticServiceImpl(var isInit: Boolean = false) : IntegralStatisticService {

    /**
     * Created in init; every award that passes the login checks in addIntegrals reads it, so
     * reaching that point before init throws.
     */
    lateinit var localDataManager: LocalDataManager

    /**
     * Holds one coroutine scope per lifecycle owner; getScope fills it and an ON_DESTROY observer
     * clears it.
     */
    private val scopeMap = ConcurrentHashMap<LifecycleOwner, CoroutineScope>()

    /**
     * Holds jobs started without an owner, keyed by content id concatenated with code, e.g.
     * content 42 with code read gives key 42read. A new delay for the same key cancels the old
     * job, and finished jobs are overwritten rather than removed.
     */
    private val pendingJobs = HashMap<String, Job>()


    override fun init(context: Context?) {
        localDataManager = LocalDataManager(context)
    }

    /**
     * The map is ignored; only the flag is set.
     */
    override fun initSdk(context: Context, statisticMap: HashMap<String, String>) {
        isInit = true
    }

    override fun login(context: Context) {
        addIntegrals("login")
    }

    override fun isInitSdk(): Boolean {
        return isInit
    }

    /**
     * Forwards only when a code is present; a null code drops the call silently.
     */
    override fun addIntegral(statisticMap: HashMap<String, String>) {
        val contentId = statisticMap[""]
        val code = statisticMap["code"]
        val commentUserId = statisticMap["comment_user_id"]
        if (code != null) {
            addIntegrals(code, contentId, commentUserId)
        }
    }

    override fun addReadCount(id: String, contentType: String) {
        ReadCountReporter.addReadCount(id, contentType)
    }

    /**
     * Fetches the comment rule asynchronously. With no rule or a non-positive limit every comment
     * earns points; otherwise the comment text must be at least limitValue characters long, e.g. a
     * limit of 10 rejects a 9-character comment and a missing text.
     */
    override fun comment(context: Context, statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) {
            return
        }
        val contentId = statisticMap[""]
        IntegralTasks.fetchIntegralRule(context, "comment") {
            if (it == null || it.limitValue <= 0) {
                addIntegrals("comment", contentId)
                return@fetchIntegralRule Unit
            }
            val commentContent = statisticMap["comment_content"]

            if (commentContent != null && commentContent.length >= it.limitValue) {
                addIntegrals("comment", contentId)
            }
        }

    }

    override fun commentPraiseInNewsDetailPage(statisticMap: HashMap<String, String>?) {
        commentPraise(statisticMap)
    }

    /**
     * Unlike the other actions, this sends the comment id in the contentId slot, together with the
     * comment author's id.
     */
    override fun commentPraise(statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) {
            return
        }
        val commentId = statisticMap["comment_id"] //评论id
        val commentUserId = statisticMap["comment_user_id"] //评论者id

        addIntegrals("commentSupport", commentId, commentUserId)
    }

    override fun like(statisticMap: HashMap<String, String>?) {
        statisticMap ?: return
        val contentId = statisticMap[""]
        addIntegrals("praise", contentId)
    }

    override fun share(statisticMap: HashMap<String, String>?) {
        statisticMap ?: return
        val contentId = statisticMap[""]
        addIntegrals("share", contentId)
    }

    override fun collect(statisticMap: HashMap<String, String>) {
        addIntegrals("hzCollect", statisticMap[""])
    }

    override fun paipaiUpload() {
        addIntegrals("ppup")
    }

    override fun audioPlayWakeup(statisticMap: HashMap<String, String>) {
        addIntegrals("qichuanghao", statisticMap[""])
    }

    override fun inviteCode() {
        addIntegrals("inviteCode")
    }

    override fun mediaFollow(statisticMap: HashMap<String, String>) {
        val contentId = statisticMap[""]
        addIntegrals("follow", contentId)
    }

    override fun mediaQuestionDetail() {
        addIntegrals("")
    }

    override fun mediaAnswerQuestion() {
        addIntegrals("")
    }

    /**
     * When the short-video switch is off, short videos are handled as ordinary video plays under
     * code view_video.
     */
    override fun shortVideoPlay(statisticMap: HashMap<String, String>?) {
        if (AppFeatureSwitch.isStatisticShortVideoIntegral()) {
            statisticMap ?: return
            val contentId = statisticMap[""]
            addIntegrals("watchShortVideo", contentId)
        } else {
            videoPlay(statisticMap)
        }
    }

    override fun videoPlay(statisticMap: HashMap<String, String>?) {
        statisticMap ?: return
        val contentId = statisticMap[""]

        // If the video is already in the visited set and the delay switch is on, the award waits
        // the configured seconds and is given only if the id is still visited, e.g. a setting of 5
        // waits 5000 ms; the GlobalScope job is not tied to any page.
        if (AppStatisticUtils.getInstance().containsVisitNewsId(contentId) && AppFeatureSwitch.isStatisticVideoNewsReadDelay()) {
            GlobalScope.launch(Dispatchers.IO) {
                delay(AppFeatureSwitch.getVideoNewsReadDelayTime() * 1000L)
                if (AppStatisticUtils.getInstance().containsVisitNewsId(contentId)) {
                    addIntegrals("view_video", contentId)
                }
            }
        } else {
            addIntegrals("view_video", contentId)
        }

    }

    /**
     * Only counts a read; a list click awards no points.
     */
    override fun clickListNews(statisticMap: HashMap<String, String>) {
        val contentId = statisticMap[""]
        val newsType = statisticMap["content_type"]
        ReadCountReporter.addReadCount(contentId, newsType)
    }

    override fun readNews(context: Context, owner: LifecycleOwner?, statisticMap: HashMap<String, String>) {
        LogUtils2.log("addIntegrals readNews isLogin=" + UserManager2.getInstance().hasUserId())
        LogUtils2.log("addIntegrals readNews statisticMap=$statisticMap")

        val contentId = statisticMap[""]

        val newsType = statisticMap["content_type"]
        val url = statisticMap["url"]

        // Writes code read into the caller's map, because the delayed path takes the code from the
        // map rather than from a parameter.
        if (AppStatisticUtils.getInstance().containsVisitNewsId(contentId) && AppFeatureSwitch.isStatisticNewsReadDelay()) {
            statisticMap["code"] = "read"
            delayAddIntegral(context, owner, statisticMap)
        } else {
            addIntegrals("read", contentId)
        }

        // For live links the read count goes to the liveId query parameter. Every # is removed
        // first, so a query placed after a hash is parsed as a query rather than as part of the
        // fragment.
        if (isNewLiveOutLink(newsType, url) && AppFeatureSwitch.isStatisticNewLiveReadCount()) {
            val liveId = Uri.parse(url!!.replace("#", "")).getQueryParameter("liveId")
            ReadCountReporter.addReadCount(liveId, "")
        } else {
            ReadCountReporter.addReadCount(contentId, newsType)
        }
    }

    /**
     * Awards only for URLs that carry an xhVisit parameter, whose value becomes the code, e.g. a
     * URL containing ?xhVisit=abc&x=1 yields code abc.
     */
    override fun applicationVisitIntegral(context: Context, owner: LifecycleOwner?, statisticMap: java.util.HashMap<String, String>) {
        val jumpUrl = statisticMap["url"]
        if (jumpUrl.isNullOrBlank()) {
            return
        }
        val pattern = Regex("xhVisit=([^&]*)")
        val key = pattern.find(jumpUrl)?.groupValues?.getOrNull(1)
        if (key != null) {
            delayAddIntegral(context, owner, hashMapOf(Pair("code", key)))
        }
    }

    /**
     * Under the cloud-coin switch, online tracking is stopped instead of awarding keepOnLine.
     */
    override fun keepOnline() {
        if (AppFeatureSwitch.isStatisticKeepOnlineOnlyForCloudCoin()) {
            OnlineTimeTracker.getInstance().stop()
        } else {
            addIntegrals("keepOnLine")
        }
    }

    /**
     * A positive global delay wins. Otherwise the rule for the code decides: a positive limitValue
     * becomes the delay in seconds, zero or less awards at once, and a null rule awards nothing.
     */
    fun delayAddIntegral(context: Context, owner: LifecycleOwner?, statisticMap: HashMap<String, String>) {
        val second = AppFeatureSwitch.getNewsReadDelayTime()
        if (second > 0) {
            delayAddIntegralBySecond(context, owner, second, statisticMap)
        } else {
            val code = statisticMap["code"]
            val contentId = statisticMap[""]
            IntegralTasks.runIntegralTask(context, contentId, code) {
                if (it != null) {
                    if (it.limitValue > 0) {
                        delayAddIntegralBySecond(context, owner, it.limitValue, statisticMap)
                    } else {
                        if (code != null) {
                            addIntegrals(code, contentId, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches recheck the visited set after the wait and then go through addIntegral, so the
     * code must already be in the map. With an owner, the job is cancelled along with the owner's
     * lifecycle scope.
     */
    fun delayAddIntegralBySecond(context: Context, owner: LifecycleOwner?, second: Int, statisticMap: HashMap<String, String>) {
        val contentId = statisticMap[""]
        val code = statisticMap["code"]
        if (owner != null) {
            getScope(owner).launch {
                delay(second * 1000L)
                // A null content id skips the visited check, so code-only maps such as the xhVisit
                // ones award after the wait.
                if (contentId == null || AppStatisticUtils.getInstance().containsVisitNewsId(contentId)) {
                    addIntegral(statisticMap)
                }
            }
        } else {
            // 取消之前的任务如果存在
            pendingJobs["$contentId$code"]?.cancel()

            // 启动一个新的协程
            pendingJobs["$contentId$code"] = GlobalScope.launch(Dispatchers.IO) {
                // When a newer job for the same key cancels this one, the cancellation surfaces
                // during delay and is swallowed here.
                try {
                    delay((second * 1000L))
                    // 执行你的方法
                    if (AppStatisticUtils.getInstance().containsVisitNewsId(contentId)) {
                        addIntegral(statisticMap)
                    }
                } catch (e: CancellationException) {
                    // 任务被取消
                }
            }
        }
    }


    /**
     * The reporter call runs for any user with an id, before the stricter isLoggedIn check, so a
     * report can go out without an award request.
     */
    private fun addIntegrals(code: String, contentId: String? = null, commentUserId: String? = null) {
        LogUtils2.log("addIntegrals isLogin=" + UserManager2.getInstance().hasUserId())
        LogUtils2.log("addIntegrals code=$code, contentId=$contentId, commentUserId=$commentUserId")

        if (!UserManager2.getInstance().hasUserId()) {
            return
        }
        //上报数据
        IntegralReporter.reportIntegral(code, contentId)
        if (!UserManager2.getInstance().isLoggedIn()) {
            return
        }
        // A cached response for this code from the same day blocks a repeat request unless its
        // power is 1. For example, a cached item whose time shares its first ten characters with
        // the current time and has power 0 returns here.
        val item = localDataManager.getIntegralResponse(code)
        if (item != null && !TextUtils.isEmpty(item.time)) {
            val copyTime = DateUtils2.getCurrentTime().substring(0, 10)
            val time =  item.time.substring(0, 10)
            if (copyTime == time && item.power != 1) {
                LogUtils2.log("addIntegrals 日期等于缓存日期,time=${item.time.substring(0, 10)}, power=${item.power}")
                return
            }
        }
        // The same parameter map is sent to both endpoints below.
        val param = AddIntegralParam().apply {
            userId = UserManager2.getInstance().userId
            this.code = code
            this.contentId = contentId
            this.commentUserId = commentUserId
        }

        // The result is handled on the main thread: the response is cached per code and, when a
        // content id is present, per content. The returned points are added to the stored user
        // info and a toast shows any positive gain; errors are only logged.
        RetrofitManager.getInstance().create(NewsApi::class.java).addIntegralEventRx(param.map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<AddIntegralResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: AddIntegralResponse) {
                    LogUtils2.log("addIntegrals onNext=" + response._response)
                    //缓存积分
                    localDataManager.saveIntegralResponse(response)
                    //按内容id缓存积分结果
                    if (!TextUtils.isEmpty(contentId)) {
                        localDataManager.saveContentIntegralResponse(contentId, response)
                    }
                    //更新积分数量
                    val userInfo = UserManager2.getInstance().userInfo
                    userInfo.integral += response.integral
                    UserManager2.getInstance().saveUserInfo(userInfo)
                    if (response.integral > 0) {
                        ToastUtils2.show("" + response.integral + "", 1000)
                    }
                    // A keepOnLine response with power 0 stops the online tracker.
                    if (TextUtils.equals("keepOnLine", response.code) && response.power == 0) {
                        OnlineTimeTracker.getInstance().stop()
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtils2.log("addIntegrals onError=$e")
                }

                override fun onComplete() {}
            })

        // This copy runs entirely on io threads and its result is discarded; only errors are
        // printed.
        RetrofitManager.getInstance().create(NewsApi::class.java).addDataCenterIntegralRx(param.map)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(PrintingIntegralObserver())

    }

    /**
     * Ignores every result and prints the stack trace of any failure.
     */
    class PrintingIntegralObserver : Observer<AddIntegralResponse> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(response: AddIntegralResponse) {}

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {}

    }

    /**
     * 每个宿主页面维护一个协程实例
     */
    private fun getScope(owner: LifecycleOwner): CoroutineScope {
        // On the first call for an owner, registers an observer that drops the map entry on
        // ON_DESTROY, then stores the owner's lifecycle coroutineScope; later calls reuse that
        // scope.
        return scopeMap.computeIfAbsent(owner) {
            it.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY) scopeMap.remove(source)
            })
            it.lifecycle.coroutineScope
        }
    }

    /**
     * Returns false when either the type or the URL is null or empty.
     */
    private fun isNewLiveOutLink(newsType: String?, url: String?): Boolean {
        return !(newsType == null || newsType.isEmpty() || (url == null || url.isEmpty())) &&
                (url.contains("") || url.contains("MediaConvergenceXinhua-LIVE"))
    }


}
