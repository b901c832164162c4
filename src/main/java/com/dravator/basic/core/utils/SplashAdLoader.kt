package com.dravator.basic.core.utils

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.response.advert.AdvertResponse
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.main.SplashADBean
import com.dravator.basic.dao.model.response.main.SplashADResult
import app.api.MainApi
import app.helper.AdvertManager
import app.helper.NewsContentParser
import app.helper.SiteConfig
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.Response

/** 启动广告与站点信息加载逻辑 */
object SplashAdLoader {

    /**
     * 从启动页广告响应中解析 [SplashADResult]，写入 LocalDataManager 并返回。
     *
     * @param context 用于构造 [LocalDataManager]
     * @param response 接口响应
     * @return 解析后的 [SplashADResult]
     */
    private fun fetchSplashAd(context: Context, response: Response<okhttp3.ResponseBody>): SplashADResult {
        // The parsed result is saved under siteId before it is emitted.
        val result = NewsContentParser.parseSplashAdResult(response)
        LocalDataManager(context).saveSplashAdResult(AppThemeInstance.getInstance().siteId, result)
        return result
    }

    /**
     * 通过 AdvertManager 将广告响应转为 [SplashADResult] 并预加载其中的图片。
     *
     * @param context 用于调用 Glide
     * @param advertResp 广告响应
     */
    private fun cacheAdvert(context: Context, advertResp: AdvertResponse) {
        // A null conversion skips preloading silently.
        AdvertManager.getInstance().toSplashAdResult(advertResp)?.let { result ->
            preloadImages(result.videoList, result.picList, context)
        }
    }

    /**
     * 从 [SplashADResult] 中抽取视频/图片列表并触发预加载。
     *
     * @param context 用于调用 Glide
     * @param advertResp 启动页广告响应
     */
    private fun preloadFromResult(context: Context, advertResp: SplashADResult) {
        preloadImages(advertResp.videoList, advertResp.picList, context)
    }

    /**
     * 合并三个上游结果，只返回站点信息。
     *
     * @param siteInfo 站点信息响应
     * @param cached 广告流执行完成的占位信号
     * @param preloaded 预加载流执行完成的占位信号
     * @return 站点信息，供下游 Just 消费
     */
    private fun returnSiteInfo(
        siteInfo: RequestSiteInfoResult,
        cached: Unit,
        preloaded: Unit
    ): RequestSiteInfoResult = siteInfo

    /**
     * 恒等转发，将站点信息向下游传递。
     *
     * @param siteInfo 站点信息
     * @return 发射该值的 Observable
     */
    private fun justSiteInfo(siteInfo: RequestSiteInfoResult): Observable<RequestSiteInfoResult> = Observable.just(siteInfo)

    /**
     * 上游异常时返回空的 [SplashADResult]，避免主链中断。
     *
     * @param throwable 上游错误
     * @return 发射空 [SplashADResult] 后立即完成的 Observable
     */
    private fun emptyOnError(throwable: Throwable): Observable<SplashADResult> = Observable.just(SplashADResult())

    /**
     * 加载启动页广告配置并缓存到本地。
     *
     * @param context 用于构造 [LocalDataManager]
     * @param retrofit 已构建的 [Retrofit]
     * @return 发射 [SplashADResult] 后完成的 Observable
     */
    fun loadSplashAd(context: Context, retrofit: Retrofit): Observable<SplashADResult> = 
        retrofit.create(MainApi::class.java)
            .fetchWrappedBodyFromUrl(retrofit.baseUrl().toString() + "json/config/ad.adjson")
            .map { response -> fetchSplashAd(context, response) }
            .onErrorResumeNext(Function { emptyOnError(it) })

    /**
     * 预加载图片广告到磁盘缓存。
     *
     * @param videoAdList 视频广告列表
     * @param imgAdList 图片广告列表
     * @param context 用于调用 Glide
     */
    fun preloadImages(videoAdList: List<SplashADBean>, imgAdList: List<SplashADBean>, context: Context) {
        // Only the picture list is preloaded, and entries with an empty path are skipped.
        imgAdList.forEach { ad ->
            val imgUrl = ad.path
            if (!TextUtils.isEmpty(imgUrl)) {
                preloadImage(context, imgUrl)
            }
        }
    }

    /**
     * 对单个图片 URL 执行 Glide.preload，将资源下载到磁盘缓存。
     *
     * @param context 用于调用 Glide
     * @param imgUrl 图片地址
     */
    fun preloadImage(context: Context, imgUrl: String) {
        // SIZE_ORIGINAL with DiskCacheStrategy.ALL stores the image at source size, so a later
        // load can be served from disk.
        Glide.with(context)
            .load(imgUrl)
            .priority(Priority.HIGH)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()
    }

    /**
     * 并发请求站点信息、广告与启动页广告，合并后回调站点信息。
     *
     * @param context 用于构造 [LocalDataManager] 及调用 Glide
     * @param callback 成功后回调站点信息；失败时回调本地缓存或空对象
     */
    fun requestSiteInfo(context: Context, callback: (siteInfoResult: RequestSiteInfoResult) -> Void?) {
        val retrofit: Retrofit = RetrofitManager.getInstance().retrofit
        val siteInfoObs: Observable<RequestSiteInfoResult> = SiteConfig.requestSiteInfo(context, retrofit)
        // splashObs is consumed only through imgAdObs, so the splash request runs once.
        val splashObs: Observable<SplashADResult> = loadSplashAd(context, retrofit)
        val advertObs: Observable<Unit> = AdvertManager.getInstance().requestAdvert(retrofit)
            .map { response -> cacheAdvert(context, response) }
            .delay(200, TimeUnit.MILLISECONDS)
        val imgAdObs: Observable<Unit> = splashObs
            .map { result -> preloadFromResult(context, result) }
            .delay(200, TimeUnit.MILLISECONDS)
        // zip emits only after all three sources emit. An error in any source ends the chain in
        // onError. A source that completes empty ends it with no callback at all.
        Observable.zip(
            siteInfoObs, advertObs, imgAdObs
        ) { siteInfo, _: Unit, _: Unit -> returnSiteInfo(siteInfo, Unit, Unit) }
            .subscribeOn(Schedulers.io())
            .flatMap { justSiteInfo(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RequestSiteInfoResult> {
                override fun onSubscribe(d: Disposable) = Unit

                override fun onNext(t: RequestSiteInfoResult) {
                    callback.invoke(t)
                }

                override fun onComplete() = Unit

                override fun onError(e: Throwable) {
                    // On failure the callback receives the locally cached site info, or an empty
                    // object when nothing is cached.
                    val localSiteInfoResult = LocalDataManager(context).getSiteInfo() ?: RequestSiteInfoResult()
                    callback.invoke(localSiteInfoResult)
                    e.printStackTrace()
                }
            })
    }
}
