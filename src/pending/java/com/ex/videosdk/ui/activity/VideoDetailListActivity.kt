/*
 * Pages through a video's detail items in a ViewPager2. initView decodes a VideoDetailBean from
 * the "VideoId" intent extra, attaches the pager adapter with a load-more listener, and requests
 * the first page from the view model. createObserver receives each page result, copies the bean's
 * title, introduction and total onto every item, then replaces, appends or reports an error. Each
 * selected page's item is published to a shared view model.
 */
package com.ex.videosdk.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.base.adapter.viewpage2.ViewPagerAdapter
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoDetailListFragment
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import listener.LoadMoreListener
import loadview.showEmptyWithCallbackDefaults
import loadview.showErrorDefaults
import loadview.showLoading
import app.home.state.GlobalViewModels as HomeState

class VideoDetailListActivity :
    BaseActivity<EvsActivityVideoDetailListBinding, HomeVideoViewModel>() {


    var videoDetailJson:String = ""
    var videoDetailBean:VideoDetailBean = VideoDetailBean()

    override fun showLoading(message: String) {
    }
    override fun dismissLoading() {

    }

    /**
     * Lazy, so the first access in initView builds it after viewBinding exists. It maps the two
     * VideoType ordinals to a fragment page each and starts with an empty list.
     */
    private val mAdapter by lazy {

        ViewPagerAdapter.Builder(this)
            .addPage(PageParamCons.VideoType.VIDEO.ordinal, VideoDetailListFragment::class.java)
            .addPage(PageParamCons.VideoType.ADV.ordinal, AdvFragment::class.java)
            .setPageLimit(15)
            .setUserInputEnabled(true)
            .attachTo(viewBinding.vpVideoDetail)
            .create(mutableListOf<BCAlbumItem>())



    }

    fun getRecommendVideoInfo(): VideoDetailBean {
        return videoDetailBean
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        videoDetailJson = intent.getStringExtra("VideoId") ?: ""

        // The decoded video_id keys every page request. Its title, introduction and total are
        // copied onto the items in createObserver.
        videoDetailBean = videoDetailJson.jsonToBean(VideoDetailBean::class.java)

        loadsir = showLoading(
            200L,
            viewBinding.vpVideoDetail
        ){
            //重试
            mViewModel.getVideoDetailList(true, videoDetailBean.video_id)
        }

        mAdapter.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore(smartAdapter: ViewPagerAdapter) {
                mViewModel.getVideoDetailList(false, videoDetailBean.video_id)
            }
        })
        viewBinding.vpVideoDetail.adapter = this@VideoDetailListActivity.mAdapter

        //请求第一页数据 进行初始化
        mViewModel.getVideoDetailList(true, videoDetailBean.video_id)

        // Writes the item at the selected position into the shared currentVideoDetailInfo
        // LiveData, so other screens see the current video.
        viewBinding.vpVideoDetail.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                (HomeState.eventViewModel.currentVideoDetailInfo as MutableLiveData<Any?>).value = mAdapter.getItem(position)
            }
        })

        // Only on API 30 and above, clears the light-status-bar appearance through both the
        // deprecated flag and the insets controller. Below that, the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
    }

    override fun createObserver() {
        mViewModel.liveDataVideoDetailList.observe(this){
            //设置标题
            it.data.forEach { f->
                f.video_title = videoDetailBean.video_title
                f.introduce = videoDetailBean.introduce
                f.video_total = videoDetailBean.video_total
            }
            if (it.isSuccess) {
                // Order matters: a result flagged both isRefresh and isNoMore takes the refresh
                // branch, so loadMoreEnd is not called. Only the last two branches call
                // loadMoreComplete or loadMoreEnd.
                when {
                    it.isRefresh -> {
                        mAdapter.clear()
                        mAdapter.setData(it.data)
                        loadsir.showContent()
                    }
                    it.isLoadMore -> {
                        if (mAdapter.data.isEmpty()){
                            mAdapter.setData(it.data)
                        }else{
                            mAdapter.addData(it.data)
                        }

                        loadsir.showContent()

                    }
                    !it.isNoMore -> {
                        mAdapter.setData(it.data)
                        mAdapter.loadMoreComplete()
                        loadsir.showContent()
                    }
                    else -> {
                        mAdapter.setData(it.data)
                        mAdapter.loadMoreEnd()
                        loadsir.showContent()
                    }
                }
            } else {
                // A failed load-more only ends the pending load, and the current pages stay. A
                // failed first page shows the error view with its retry.
                if (it.isLoadMore) {
                    mAdapter.loadMoreComplete()
                } else {
                    loadsir.showErrorDefaults(it.errorMsg)
                }
            }
        }
    }

    override fun initClick() {

    }
}
