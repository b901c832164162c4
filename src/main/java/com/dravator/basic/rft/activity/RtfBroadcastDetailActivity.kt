/*
 * Plays a broadcast channel's audio in a shared player view and shows its title, cover, blurred
 * background and play state. On start it reads an RTFLiveBean from the intent, asks for a share
 * URL when that bean has none, and loads the type 2 live list. The entry whose id matches the
 * intent bean's id, or else the first entry, is displayed and handed to the player along with the
 * whole list. The player calls back into updatePlayData and updatePlayState through PlayListener.
 * Vertical drags on the blurred background change the music stream volume, and onDestroy detaches
 * the player view again.
 */
package com.dravator.basic.rft.activity

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.PosterCornerTransform
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.media.BroadcastDetailPlayer
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult
import com.dravator.basic.rft.R
import com.dravator.basic.rft.databinding.ActivityRftBroadcastDetailBinding

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.api.RtfApi
import app.helper.AppFeatureSwitch
import app.helper.RxLifecycleUtils
import app.imageloader.ImageLoaderHolder
import app.player.VideoManager
import norlalio.BroadcastPlayerManager
import viewext.gone
import viewext.visible

import kotlin.math.max
import kotlin.math.min

@Route(path = "/rft/RtfBroadcastDetailActivity")
class RtfBroadcastDetailActivity : BaseViewBindingActivity<ActivityRftBroadcastDetailBinding>()
    ,BroadcastDetailPlayer.PlayListener{
    /**
     * Null when the intent has no parcelable under "RTFLiveBean"; every use goes through ?.let, so
     * a missing extra only skips the share-URL request and the fallback display.
     */
    private val liveBean: RTFLiveBean? by lazy {
        intent?.getParcelableExtra("RTFLiveBean") }
    /**
     * Player view taken from BroadcastPlayerManager rather than created here; set in initWidget,
     * with this activity as its listener.
     */
    private var audioPlayer: BroadcastDetailPlayer? = null
    private var audioManager: AudioManager? = null

    override fun fullScreen(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Only the intent bean gets a share-URL request here; the list request below runs whether
        // or not that bean exists.
        liveBean?.let {  bean->
            if (TextUtils.isEmpty(bean.shareUrl)){
                requestShareUrl(bean)
            }
        }
        requestLiveList()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
         viewBinding.run {
             flTitleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(context),0, 0)
             audioPlayer = BroadcastPlayerManager.obtainPlayer()
             audioPlayer?.setPlayListener1(this@RtfBroadcastDetailActivity)
             (audioPlayer!!.parent as? ViewGroup)?.removeView(audioPlayer)
             // A view that still has a parent cannot be added to another one, so the player is
             // removed from any earlier parent just before this call.
             flPlayer.addView(audioPlayer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
             VideoManager.releaseAllPlayers()

            // Shares the bean the player reports, not liveBean; nothing happens while the player
            // holds no bean.
            ivVideoShare.setOnClickListener {
                audioPlayer?.getLiveBean()?.let {
                    val shareInfo: ShareInfo = ShareInfo.getShareInfo(audioPlayer?.getLiveBean())
                    ShareUtil.getInstance().showShareAuto(activity, shareInfo, false, true)
                }
            }
            ivBack.setOnClickListener {  finish() }
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            ivBlurBg.setOnTouchListener(object: View.OnTouchListener{
                //触摸坐标
                private var touchStartY: Float = 0.toFloat()
                private var touchStartX: Float = 0.toFloat()
                // ACTION_DOWN is consumed so that the later MOVE and UP events reach this
                // listener; a move that is more horizontal than vertical returns false and is left
                // to other handlers.
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_MOVE -> {
                            val touchY = event.y
                            val touchX = event.x
                            // The offset is start minus current, so dragging upward (y decreasing)
                            // gives a positive offset and raises the volume.
                            val offsetY = touchStartY - touchY
                            val offsetX = touchStartX - touchX
                            if (Math.abs(offsetX) < Math.abs(offsetY)) {
                                (activity as? RtfRadioVodDetailActivity)?.viewPage?.isUserInputEnabled = false
                                adjustVolume(offsetY)
                                // The start point is reset only once a whole volume step has been
                                // applied, so slow drags accumulate until they reach a step.
                                if ((offsetY / 10).toInt() != 0) {
                                    touchStartY = touchY
                                    touchStartX = touchX
                                }
                                volumeView.visible()
                                return true
                            }
                        }
                        // CANCEL is handled like UP, so the pager is re-enabled and the volume
                        // overlay hidden even when the gesture is cut short.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            (activity as? RtfRadioVodDetailActivity)?.viewPage?.isUserInputEnabled = true
                            volumeView.gone()
                            return true
                        }
                        MotionEvent.ACTION_DOWN -> {
                            touchStartY = event.y
                            touchStartX = event.x
                            return true
                        }
                        else -> {
                        }
                    }

                    return false
                }

            })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This only detaches the shared view from this layout, leaving it without a parent; no
        // release call is made on the player here.
        audioPlayer?.let{player->
            viewBinding.flPlayer.removeView(player)
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer task is restarted only when the player reports a playing state; otherwise
        // nothing is called.
        audioPlayer?.let {player->
            if (player.isInPlayingState){
                audioPlayer?.restartTimerTask()
            }
        }
    }

    /**
     * 请求直播间列表
     */
    private fun requestLiveList() {
        val params = LiveListParams()
        params.type = 2
        // Runs on the IO scheduler, delivers on the main thread, and is bound to this context
        // through RxLifecycleUtils.
        RetrofitManager.getInstance().create(RtfApi::class.java).getLiveListRx(params.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(context))
            .subscribe(object : Observer<LiveListResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(baseResult: LiveListResult) {
                    if (baseResult.isSuccess) {
                        val list = baseResult.list
                        if (!list.isNullOrEmpty()) {
                            val binding = viewBinding
                            // Picks the entry whose id equals the intent bean's id, else the first
                            // one. Example: ids [a, b, c] with intent id b gives index 1, and an
                            // unmatched id gives index 0. TextUtils.equals treats two nulls as
                            // equal, so a null intent id matches an entry whose id is also null.
                            val item: RTFLiveBean = list
                                .find { TextUtils.equals(liveBean?.id, it.id) }
                                ?: list[0]
                            updatePlayData(item)
                            //播放器数据初始化
                            audioPlayer?.apply {
                                // The index and the list are set before setUpLazy and
                                // startPlayLogic, so the player starts with playIdx pointing at
                                // item inside the list it holds.
                                playIdx = list.indexOf(item)
                                setLiveBeanList(list)
                                //配置播放器
                                setUpLazy(item.url, false, null, null, item.channelName)
                                //开始播放
                                startPlayLogic()
                            }
                        }else{
                            // An empty list, like an unsuccessful result, falls back to the intent
                            // bean's title and cover, and the player is not set up at all.
                            showLiveData()
                        }
                    }else{
                        showLiveData()
                    }
                }

                // On failure only the title and cover from the intent's bean are shown.
                override fun onError(e: Throwable) {
                    showLiveData()
                }

                override fun onComplete() {}
            })
    }
    /**
     * Writes the fetched URL into the given bean object itself; errors and unsuccessful results
     * leave shareUrl unchanged and show nothing. As a nested, not inner, class it holds no
     * reference to the activity.
     */
    class ShareUrlObserver(private val bean:RTFLiveBean): Observer<RTFLiveInfoResult> {
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
        override fun onNext(result: RTFLiveInfoResult) {
            if (result.isSuccess){
                bean.shareUrl = result.shareUrl
            }
        }
    }

    /**
     * Fallback display: it shows bean.title, whereas updatePlayData shows channelName, and it does
     * nothing when liveBean is null.
     */
    private fun showLiveData(){
        liveBean?.let {bean->
            viewBinding.run {
                tvTitle.text = bean.title
                // The cover goes into ivImg through ImageLoaderHolder, and the same image goes
                // into ivBlurBg through PosterCornerTransform with the default mask ratio.
                ImageLoaderHolder.newConfigBuilder(context).
                placeholder(R.drawable.vc_default_image_16_9).load(bean.coverImg).into(ivImg)
                Glide.with(context as Context)
                    .load(bean.coverImg)
                    .apply(
                        RequestOptions.bitmapTransform(
                            PosterCornerTransform(
                                bean.coverImg,
                                AppFeatureSwitch.getDefaultMaskRatio()
                            )
                        )
                    )
                    .into(ivBlurBg)
            }
        }
    }

    /**
     * Called by initData for the intent bean and by updatePlayData for each displayed entry whose
     * shareUrl is empty, so repeated calls for one bean each send a new request until a URL has
     * been stored.
     */
    private fun requestShareUrl(bean: RTFLiveBean){
         RetrofitManager.getInstance().create(RtfApi::class.java).getLiveChannelInfoRx(
            RTFLiveInfoParams().apply { channelId = bean.id }.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(context))
            .subscribe(ShareUrlObserver(bean))
    }

    /**
     * Part of PlayListener, and also called directly by requestLiveList for the chosen entry.
     */
    override fun updatePlayData(data: RTFLiveBean) {
        if (TextUtils.isEmpty(data.shareUrl)){
            requestShareUrl(data)
        }
        viewBinding.run {
            context?.run {
                tvTitle.text = data.channelName
                val url = data.coverImg
                //设置封面图
                ImageLoader2.loadImage(context, ivImg, AppFeatureSwitch.getDefaultMaskRatio(), url, com.dravator.basic.core.R.drawable.vc_default_image_1_1)
                //模糊背景图
                Glide.with(this as Context).load(url).apply(RequestOptions.bitmapTransform(
                    PosterCornerTransform(url, AppFeatureSwitch.getDefaultMaskRatio()))).into(ivBlurBg)
            }
        }
    }

    override fun updatePlayState() {
        val state = audioPlayer?.currentState
        when (state) {
            GSYVideoView.CURRENT_STATE_PLAYING -> viewBinding.tvState.text = "广播中…"
            // A null player gives a null state, and that state, like any state not listed here,
            // leaves the label as it was.
            GSYVideoView.CURRENT_STATE_PAUSE, GSYVideoView.CURRENT_STATE_ERROR, GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> viewBinding.tvState.text = "暂停"
        }
    }

    override fun isShowFloatWindow(): Boolean = false

    /**
     * Every 10 px of vertical offset is one volume step, truncated toward zero and then clamped to
     * 0..max. Example: offsetY 35 gives 3 steps, so at volume 5 of 15 it sets 8 and the progress
     * becomes 8/15*100 = 53. An offsetY of -9 gives 0 steps, so nothing changes yet.
     */
    private fun adjustVolume(offsetY: Float) {
        if (audioManager == null)
            audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val value = offsetY / 10
        val currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        var volume = currentVolume + value.toInt()
        val maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volume = max(0, min(volume, maxVolume))
        // Flag 0 sets the level without showing the system volume UI; volumeProgressbar shows the
        // new level instead.
        audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        viewBinding.volumeProgressbar.progress =
            (volume / maxVolume.toFloat() * 100).toInt()
    }

}
