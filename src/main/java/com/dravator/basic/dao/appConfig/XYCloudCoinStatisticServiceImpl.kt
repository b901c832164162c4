/*
 * Turns app actions such as reading, video play, likes, comments, shares, login and online time
 * into coin events sent through XYCloudCountManager. Each public hook pulls ids from its statistic
 * map and calls earnCoins, which drops the event when there is no user id and may filter content
 * events through AppStatisticUtils. Surviving events pass through reportNews and report to
 * reportWithInit. That last step tries to set up XYCloudCountManager on each call until it
 * succeeds, then registers a unique-id hook that fetches exchange-login data over Retrofit. The
 * isInit flag only records initSdk calls and does not gate reporting.
 */
package com.dravator.basic.dao.appConfig

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.api.ShopLoginApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.statistic.XYCloudCoinStatisticService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.dao.model.others.O2OLoginParams
import com.dravator.client.count.UniqueIdCallback
import com.dravator.client.count.UniqueIdRequest
import com.dravator.client.count.XYCloudCountManager
import app.helper.AppFeatureSwitch
import app.helper.SiteConfig
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/dao/statistic/XYCloudCoinStatisticService")
class XYCloudCoinStatisticServiceImpl(var isInit: Boolean = false) : XYCloudCoinStatisticService {

    override fun init(context: Context?) {

    }

    /**
     * Empty codes are ignored; judgeHScore is false, so a contentId given here is not checked
     * against the share-news ids.
     */
    override fun earnCoin(code: String, statisticMap: HashMap<String, String>?) {
        if (TextUtils.isEmpty(code)) {
            return
        }
        val contentId = statisticMap?.get("contentId")
        earnCoins(code, contentId, judgeHScore = false)
    }

    override fun commentPraiseInNewsDetailPage(statisticMap: HashMap<String, String>?) {
        commentPraise(statisticMap)
    }

    override fun readNews(
        context: Context,
        lifecycleOwner: LifecycleOwner?,
        statisticMap: HashMap<String, String>
    ) {
        // Without an "id" entry nothing is reported; the event goes out as "visit" with the
        // optional "tally" value.
        val contentId = statisticMap["id"] ?: return
        earnCoins(
            "visit",
            contentId,
            tally = statisticMap["tally"], judgeHScore = true
        )
    }

    override fun videoPlay(statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) return
        val contentId: String? = statisticMap["id"]
        // The id travels as "goodsId" in params while contentId stays null, so earnCoins takes its
        // direct report path and the high-score check never applies to video plays.
        val params = HashMap<String, String>()
        params["goodsId"] = contentId ?: ""
        // With the delay switch on and the id already in the visited set, reporting waits;
        // otherwise it happens at once below.
        if (AppStatisticUtils.getInstance()
                .containsVisitNewsId(contentId) && AppFeatureSwitch.isStatisticVideoNewsReadDelay()
        ) {
            // Report only if the news is still marked as visited once the delay has passed
            GlobalScope.launch(Dispatchers.Main) {
                // The switch value counts seconds: a value of 3 gives a 3000 ms wait.
                delay(1000L * AppFeatureSwitch.getVideoNewsReadDelayTime())
                if (AppStatisticUtils.getInstance().containsVisitNewsId(contentId)) {
                    earnCoins(
                        "view_video",
                        params = params,
                        judgeHScore = true
                    )
                }
            }
            return
        }

        earnCoins("view_video", params = params, judgeHScore = true)
    }

    override fun login(context: Context) {
        earnCoins("user_login")
    }

    override fun keepOnline() {
        earnCoins("day_online_time")
    }

    override fun like(statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) return
        val contentId: String? = statisticMap["id"]
        earnCoins("support", contentId)
    }

    override fun commentPraise(statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) return
        val contentId: String? = statisticMap["comment_id"]
        val commentUserId: String? = statisticMap["comment_user_id"]
        earnCoins("commentSupport", contentId, commentUserId)
    }

    override fun share(statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) return
        val contentId: String? = statisticMap["id"]
        earnCoins("share", contentId)
    }

    override fun comment(context: Context, statisticMap: HashMap<String, String>?) {
        if (statisticMap == null) return
        val contentId: String? = statisticMap["id"]
        earnCoins("comment", contentId)
    }

    override fun shortVideoPlay(statisticMap: HashMap<String, String>?) {
        videoPlay(statisticMap)
    }

    /**
     * Only sets the flag; the counting SDK itself is set up when an event is reported, in
     * reportWithInit.
     */
    override fun initSdk(context: Context, statisticMap: HashMap<String, String>) {
        isInit = true
    }

    override fun isInitSdk(): Boolean {
        return isInit
    }

    /**
     * Installs the hook XYCloudCountManager calls when it needs user-linked data; the answer comes
     * through ExchangeResponseObserver, which passes timestamp and params to the given callback.
     */
    private fun initCloudCountUniqueIdCallback() {
        XYCloudCountManager.uniqueIdRequest = object : UniqueIdRequest {
            override fun onRequest(uniqueIdCallback: UniqueIdCallback) {
                // Without a user id the callback is never answered.
                if (!UserManager2.getInstance().hasUserId()) {
                    return
                }
                val params = O2OLoginParams()
                params.appKey = AppFeatureSwitch.getCloudCountAppKey()
                params.application = "integralshop"
                params.ryredirect = AppFeatureSwitch.getCoinsUrl()
                // Subscription and observation both run on the io scheduler, so the callback fires
                // off the main thread.
                RetrofitManager.getInstance()
                    .create(ShopLoginApi::class.java)
                    .exchangeLogin(params.map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(ExchangeResponseObserver(uniqueIdCallback))
            }

        }
    }

    /**
     * Runs before every report until XYCloudCountManager.isInit becomes true, so a missing key or
     * user id only defers setup to the next event.
     */
    private fun initCloudCount() {
        if (!XYCloudCountManager.isInit) {
            val cloudCountAppId = AppFeatureSwitch.getCloudCountAppId()
            val cloudCountAppKey = AppFeatureSwitch.getCloudCountAppKey()
            val cloudCountTransferKey = AppFeatureSwitch.getCloudCountTransferKey()
            // An empty app key or transfer key, or a missing user id below, leaves the manager
            // uninitialised.
            if (TextUtils.isEmpty(cloudCountAppKey) || TextUtils.isEmpty(cloudCountTransferKey)) {
                return
            }
            if (!UserManager2.getInstance().hasUserId()) {
                return
            }
            XYCloudCountManager.init(
                BaseApplication.instance(),
                cloudCountAppId!!,
                cloudCountAppKey!!,
                cloudCountTransferKey!!
            )
            val xyCloudRyBaseUrl = AppFeatureSwitch.getCloudRyBaseUrl()
            val xyCloudMkBaseUrl = AppFeatureSwitch.getCloudMkBaseUrl()
            XYCloudCountManager.initApiHost(xyCloudRyBaseUrl!!, xyCloudMkBaseUrl!!)
            val cloudCountOssHost: String? = AppFeatureSwitch.getCloudCountOssHost()
            XYCloudCountManager.ossHost = cloudCountOssHost ?: ""
            XYCloudCountManager.isDebug = false
            // Some sites use their own coin API paths
            if (SiteConfig.SITE_option_48 || SiteConfig.SITE_option_37 || SiteConfig.SITE_option_33 || SiteConfig.SITE_option_65) {
                XYCloudCountManager.initApiPath(
                    "newCoinApi3/clapi/sdk/init",
                    "newCoinLog3/sdk/log/acceptLog",
                    "newCoinLog3/sdk/log/shop/acceptLog"
                )
            } else if (SiteConfig.SITE_option_64) {
                XYCloudCountManager.initApiPath(
                    "newCoinApi/clapi/sdk/init",
                    "newCoinLog/sdk/log/acceptLog",
                    "newCoinLog/sdk/log/shop/acceptLog"
                )
            } else if (SiteConfig.SITE_option_8) {
                XYCloudCountManager.initApiPath(
                    "newCoinApi2/clapi/sdk/init",
                    "newCoinLog2/sdk/log/acceptLog",
                    "newCoinLog2/sdk/log/shop/acceptLog"
                )
            }
            // The unique-id hook is registered only after init, hosts and paths are set, and only
            // on the setup that succeeds.
            initCloudCountUniqueIdCallback()
        }
    }

    /**
     * Mutates the given map: "eventType" becomes "shop" for SITE_option_8 or whenever no
     * "contentId" key is present, and "userId" is overwritten with the current ucUserId on every
     * call. For example, a view_video map holding only goodsId gets eventType shop.
     */
    private fun report(eventCode: String, params: HashMap<String, String>) {
        if (SiteConfig.SITE_option_8) {
            params["eventType"] = "shop"
        } else if (!params.containsKey("contentId")) {
            params["eventType"] = "shop"
        }
        params["userId"] = UserManager2.getInstance().userInfo.ucUserId
        reportWithInit(eventCode, params)
    }

    /**
     * Every public hook goes through this check before anything reaches the counting SDK.
     */
    private fun earnCoins(
        eventCode: String,
        contentId: String? = null,
        commentUserId: String? = null,
        tally: String? = null,
        params: HashMap<String, String>? = null,
        judgeHScore: Boolean = true,
    ) {
        if (!UserManager2.getInstance().hasUserId()) {
            return
        }
        // Without a contentId the caller's params, or an empty map, are reported directly,
        // skipping the event-name mapping and the high-score check.
        if (contentId.isNullOrEmpty()) {
            report(eventCode, params ?: HashMap())
            return
        }
        // With judgeHScore and the high-score switch both on, only content ids present in the
        // share-news set are reported; all others are silently dropped.
        if (judgeHScore && AppFeatureSwitch.isXyCloudEarnCoinCountReadHighScoreNews() &&
            !AppStatisticUtils.getInstance().containsShareNewsId(contentId)
        ) {
            return
        }
        reportNews(eventCode, contentId, commentUserId, tally)
    }

    /**
     * Builds a fresh map holding only the non-empty ids, so this path never carries caller params.
     */
    private fun reportNews(
        eventCode: String,
        contentId: String? = null,
        commentUserId: String? = null,
        tally: String? = null,
    ) {
        var event = eventCode
        // "read" and "praise" are renamed to "visit" and "support"; only earnCoin can supply them
        // here, since the other hooks pass fixed names.
        if (event == "read") {
            event = "visit"
        } else if (event == "praise") {
            event = "support"
        }
        val localParams = HashMap<String, String>()
        if (!TextUtils.isEmpty(contentId)) {
            localParams["contentId"] = contentId.orEmpty()
        }
        if (!TextUtils.isEmpty(commentUserId)) {
            localParams["commentUserId"] = commentUserId.orEmpty()
        }
        if (!TextUtils.isEmpty(tally)) {
            localParams["tally"] = tally.orEmpty()
        }
        report(event, localParams)
    }

    /**
     * Tries setup first and sends the event only if the manager reports itself initialised; events
     * that arrive while setup keeps failing are dropped, not queued.
     */
    private fun reportWithInit(eventCode: String, params: HashMap<String, String>) {
        initCloudCount()
        if (XYCloudCountManager.isInit) {
            XYCloudCountManager.onEvent(eventCode, params)
        }
    }
}
