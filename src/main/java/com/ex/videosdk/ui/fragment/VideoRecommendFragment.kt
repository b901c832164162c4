/*
 * Plays the recommended video handed in through initSmartFragmentData in the bound player view.
 * initView loads that bean into the player, turns on auto-play and starts playback by file id, and
 * onPause pauses it. initSmartFragmentData must run before initView, because recommendData is
 * lateinit.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsFragmentVideoRecomBinding
import com.ex.videosdk.ui.viewmodel.VideoViewModel
import com.tencent.rtmp.TXPlayInfoParams
import reporting.AdvertExposureReporter

/**
相关推荐
 */
class VideoRecommendFragment : BaseFragment<EvsFragmentVideoRecomBinding,VideoViewModel>(),
    AdvertExposureReporter {

    /**
     * Set only by initSmartFragmentData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recommendData : VideoDetailBean
    override fun initSmartFragmentData(bean: VideoDetailBean) {
        recommendData = bean
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }
    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?){
        super.initView(savedInstanceState)
        // A null video_app_id is passed as -1, together with the file id and sign from the same
        // bean.
        viewBinding.playRecommend
            .initVideoInform(recommendData)
            .setAutoPlayer(true)
            .playWithFileId(
                TXPlayInfoParams(
                    recommendData.video_app_id ?: -1,
                    recommendData.tcplayer_file_id,
                    recommendData.tcplayer_sign
                )
            )
    }

    override fun initData() {
    }

    override fun lazyLoadData() {
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused when the fragment leaves the foreground, and onResume does not
        // restart it.
        viewBinding.playRecommend.pause()
    }

    override fun onResume() {
        super.onResume()

    }
    override fun isNavigation(): Boolean {
        return false
    }

}
