/*
 * Shows the detail screen for an on-demand radio program as a ViewPager2 of tabs, with a back and
 * share bar laid over the top. initWidget reads the program and vod identifiers from the launch
 * intent and builds the pager. initData then fetches program details, and ProgramInfoObserver
 * writes them back into the same ProgramBean instance the pager adapter received. Sharing prefers
 * the program delivered by ChangeVodProgramEvent and otherwise falls back to that ProgramBean.
 * onPause and onResume share the isPlaying flag to pause and resume the GSYVideoManager player
 * tagged RadioDetailPlayer when the app goes to and returns from the background.
 */
package com.dravator.basic.rft.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.api.RtfApi
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult
import com.dravator.basic.dao.model.response.rtf.VodProgramBean
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.RTFRadioVodDetailPageAdapter
import com.dravator.basic.rft.databinding.ActivityRftRadioVodDetailBinding
import com.dravator.xinhuasdk.base.ForegroundCallbacks
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Launch extras read by this screen are KEY_DATA (a parcelable ProgramBean), vodId, programId and
 * channelId.
 */
@Route(path = "/rft/RftRadioVodDetailActivity")
class RtfRadioVodDetailActivity : BaseTitleActivity<ActivityRftRadioVodDetailBinding>() {

    /**
     * 点播标识，由启动参数传入，交给详情页适配器
     */
    private var vodId: String? = null

    /**
     * 切换节目后通过事件接收的节目信息，分享时优先使用
     */
    private var vodProgramBean: VodProgramBean? = null

    /** 当前节目，进入时请求详情补全节目名称与分享地址 */
    private var programBean: ProgramBean? = null

    /**
     * Reports full-screen mode to the base activity, and initWidget gives the title bar a top
     * margin equal to the status bar height to match.
     */
    override fun fullScreen(): Boolean {
        return true
    }

    /**
     * Set in onCreate and read only by the delayed check in onPause, to tell whether the whole
     * app, not just this screen, went to the background.
     */
    private var foregroundCallbacks: ForegroundCallbacks? = null

    /**
     * 记录是否已切换播放状态 ，进行切换至前后台时判断是否重置播放状态
     */
    var isPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        foregroundCallbacks = ForegroundCallbacks.init(BaseApplication.instance())
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The local copy gives a stable non-null reference, and the observer mutates this same
        // instance, so the adapter and the share fallback see the fetched name and URL. Nothing is
        // requested while programBean is still null, and it is assigned only in initWidget.
        val bean = programBean
        if (null != bean) {
            val param = RTFProgramInfoParams()
            param.programId = bean.id
            // The request runs on the io scheduler and delivers onNext on the main thread, where
            // the observer updates the bean.
            RetrofitManager.getInstance().create(RtfApi::class.java)
                .getProgramDetailRx(param.mapNotNull)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(ProgramInfoObserver(bean))
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.visibility = View.GONE
        // When no parcelable arrives, a bare ProgramBean is built from the programId and channelId
        // extras, so programBean is non-null after this block and the share button always has a
        // fallback.
        programBean = intent?.getParcelableExtra("KEY_DATA")
        vodId = intent?.getStringExtra("vodId")
        if (null == programBean) {
            programBean = ProgramBean().apply {
                id = intent?.getStringExtra("programId")
                channelId = intent?.getStringExtra("channelId")
            }
        }
        viewBinding.run {
            ivBack.setOnClickListener { finish() }
            ivShare.setOnClickListener {
                // Ignores taps that isFastClick flags as rapid repeats.
                if (ClickUtils.isFastClick()) return@setOnClickListener
                // run returns doShare's Unit, which is non-null, so the programBean branch runs
                // only while vodProgramBean is null. That fallback shares with no summary and uses
                // cover as the image.
                vodProgramBean?.run {
                    doShare(id, title, shareUrl, summary, coverImg)
                } ?: programBean?.run {
                    doShare(id, programName, shareUrl, null, cover)
                }
            }
            val layoutParams = llTitleBar.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = DensityUtils2.getStatusBarHeight(this@RtfRadioVodDetailActivity)
            viewPage.run viewPage@{
                adapter = RTFRadioVodDetailPageAdapter(
                    this@RtfRadioVodDetailActivity,
                    programBean,
                    vodId
                )
                // On page 0 the pager is stretched to the parent top, so its content sits behind
                // the title bar, and the icons, tab text and status bar text turn light. Every
                // other page places the pager below ll_title_bar and switches to black with dark
                // status bar text.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        if (position == 0) {
                            val white = ContextCompat.getColor(this@RtfRadioVodDetailActivity, R.color.white)
                            ivBack.setColorFilter(white)
                            ivShare.setColorFilter(white)
                            tlTabs.setTabTextColors(
                                ContextCompat.getColor(this@RtfRadioVodDetailActivity, R.color.white_p40),
                                white
                            )
                            //选中时下划线的颜色
                            if (SiteConfig.isTransparentTabIndicator()) {
                                tlTabs.setSelectedTabIndicatorColor(
                                    ContextCompat.getColor(this@RtfRadioVodDetailActivity, R.color.transparent)
                                )
                            } else {
                                tlTabs.setSelectedTabIndicatorColor(white)
                            }
                            (this@viewPage.layoutParams as RelativeLayout.LayoutParams).run {
                                // Each branch removes the other branch's rule before adding its
                                // own, so the two positioning rules never apply at the same time.
                                removeRule(RelativeLayout.BELOW)
                                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            }
                            StatusBarUtils.setStatusBarLightText(this@RtfRadioVodDetailActivity)
                        } else {
                            val black = ContextCompat.getColor(this@RtfRadioVodDetailActivity, R.color.black)
                            ivBack.setColorFilter(black)
                            ivShare.setColorFilter(black)
                            tlTabs.setTabTextColors(
                                ContextCompat.getColor(this@RtfRadioVodDetailActivity, R.color.alpha_60_black),
                                black
                            )
                            tlTabs.setSelectedTabIndicatorColor(black)
                            (this@viewPage.layoutParams as RelativeLayout.LayoutParams).run {
                                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                                addRule(RelativeLayout.BELOW, R.id.ll_title_bar)
                            }
                            StatusBarUtils.setStatusBarDarkText(this@RtfRadioVodDetailActivity)
                        }
                    }
                })
            }
            // Tab i is labelled with entry i of rtf_on_demand_detail_channels, so the array needs
            // an entry for every adapter page or the lookup throws ArrayIndexOutOfBoundsException.
            TabLayoutMediator(tlTabs, viewPage) { tab, i ->
                tab.text = viewPage.resources.getStringArray(R.array.rtf_on_demand_detail_channels)[i]
            }.attach()
        }
    }

    val viewPage: ViewPager2
        get() = viewBinding.viewPager

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by the global GSYVideoManager, not only this screen's player.
        GSYVideoManager.releaseAllVideos()
    }


    /**
     * Runs on the main thread and stores the latest program, so the next share uses its id, title,
     * summary and cover instead of the programBean fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeVodProgramEvent) {
        vodProgramBean = event.vodProgramBean
    }


    override fun onPause() {
        super.onPause()
        // The check runs 600 ms later on ivBack's handler. If the app is not in the background by
        // then, for example because another screen of the app covered this one, playback
        // continues.
        viewBinding.ivBack.postDelayed({
            if (null != foregroundCallbacks && foregroundCallbacks!!.isBackground()) {
                // 进入后台时，暂停播放
                val currentPlayingTag = GSYVideoManager.instance().playTag
                if (GSYVideoManager.instance().isPlaying && TextUtils.equals(
                        currentPlayingTag,
                        "RadioDetailPlayer"
                    )
                ) {
                    // Records that this screen paused the player itself, so onResume resumes only
                    // playback it paused.
                    isPlaying = true
                    GSYVideoManager.onPause()
                }
            }
        }, 600L)
    }

    override fun onResume() {
        super.onResume()
        // 进入前台时恢复播放
        val currentPlayingTag = GSYVideoManager.instance().playTag
        // The tag must still be RadioDetailPlayer, so a different player started meanwhile is left
        // alone. The flag is cleared so the next resume does not repeat this.
        if (isPlaying && TextUtils.equals(
                currentPlayingTag,
                "RadioDetailPlayer"
            )
        ) {
            isPlaying = false
            GSYVideoManager.onResume()
        }
    }

    private fun doShare(
        id: String,
        shareTitle: String,
        shareUrl: String,
        shareSummary: String? = null,
        shareImg: String? = null
    ) {
        // Packs the arguments into a ShareInfo with type 23 and opens the share panel through
        // ShareUtil.
        val shareInfo = ShareInfo()
        shareInfo.id = id
        shareInfo.sharePic = shareImg
        shareInfo.shareUrl = shareUrl
        shareInfo.shareTitle = shareTitle
        shareInfo.shareSummary = shareSummary
        shareInfo.type = 23
        ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
    }

    /**
     * Holds only the bean and no reference to the activity. Errors and completion are ignored, so
     * after a failed request the bean keeps the values it got from the intent.
     */
    class ProgramInfoObserver(private val bean: ProgramBean) : Observer<RTFLiveInfoResult> {
        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: RTFLiveInfoResult) {
            if (result.isSuccess) {
                bean.run {
                    // An empty or null programName falls back to channelName. For example, "" with
                    // channelName "News" yields "News".
                    programName = result.programName.takeIf {
                        !TextUtils.isEmpty(it)
                    } ?: result.channelName
                    shareUrl = result.shareUrl
                    // Records a read for the program id, with "26" when type is 2 and "27" for any
                    // other type.
                    AppStatisticUtils.getInstance().addReadCount(
                        id,
                        (if (2 == type) 26 else 27).toString()
                    )
                }
            }
        }
    }
}
