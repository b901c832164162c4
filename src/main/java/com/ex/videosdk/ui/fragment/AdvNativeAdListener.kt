/*
 * Receives native ad events for an AdvFragment. A ready view is stored and posted to the UI thread
 * for attachment, render and load errors reset the fragment's ad state and show a toast, and
 * exposures are reported through the fragment's view model.
 */
package com.ex.videosdk.ui.fragment

import android.view.View
import app.home.state.GlobalViewModels as AppStateHolder
import com.ex.videosdk.bean.SDKConfigMedium
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import adlistener.NativeAdListener

internal class AdvNativeAdListener(
    private val fragment: AdvFragment,
) : NativeAdListener {

    override fun onAdViewReady(view: View) {
        fragment.nativeExpressADView = view
        // If the fragment is detached or has no view at this moment, the stored view is attached
        // by its next onResume instead.
        fragment.activity?.let {
            if (fragment.isAdded && fragment.view != null) {
                it.runOnUiThread(AdvAttachRunnable(fragment=fragment,view))
            }
        }
    }

    override fun onRenderFail(view: View) {
        fragment.doShowFail()
        ToastUtil.show("onRenderFail")
    }

    override fun onError(error: com.ex.videosdk.service.Error) {
        fragment.doShowFail()
        ToastUtil.show(error.errorMsg)
    }

    /**
     * Sends the medium id, the recommend or play placement id, the selected recommend video id
     * (empty when that item is an ad), the count, and "1" for recommend or "2" for play.
     */
    override fun reportExposure(count: Int, medium: SDKConfigMedium?) {
        (fragment.mViewModel as HomeVideoViewModel)
            .postAdExposure(
                medium?.medium_id ?: "",
                if (fragment.videoDetail?.isRecommend == true) {
                    medium?.recommend_placement_id ?: ""
                } else {
                    medium?.play_placement_id ?: ""
                },
                if (AppStateHolder.getAppViewModel().selectRecommendVideoDetail.value?.isAdv == true) {
                    ""
                } else {
                    AppStateHolder.getAppViewModel().selectRecommendVideoDetail.value?.video_id?.toString() ?: ""
                },
                count.toString(),
                if (fragment.videoDetail?.isRecommend == true) {
                    "1"
                } else {
                    "2"
                },
                "1",
            )
    }
}
