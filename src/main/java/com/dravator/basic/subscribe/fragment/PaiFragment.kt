/*
 * Shows short-video posts in a two-column grid, loading either one media account's own list (type
 * 209) or the general list filtered by keyword, through a presenter that answers on the handle*
 * callbacks. Refresh and load-more both go through loadPaiListData using the base class's pageNo.
 * The entrance button starts a chain: requestCanPaiPai, then either a user-info refresh or a
 * privacy popup that requests a media id, and finally a picker dialog whose chosen video is
 * forwarded to the short-video route. EventBus events keep row state in sync, and a delete mode
 * lets rows be selected by media id and removed in one request.
 */
package com.dravator.basic.subscribe.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseSmartRefreshFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsItemCache
import com.dravator.basic.core.widget.ConfirmPopView2
import com.dravator.basic.core.widget.PaiPaiPrivacyPop
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.record.GetMyPaipaiListLogic
import com.dravator.basic.dao.logic.subscribe.ObtainAllPaiLogic
import com.dravator.basic.dao.model.events.MediaChangeEvent
import com.dravator.basic.dao.model.events.PaiCollectEvent
import com.dravator.basic.dao.model.events.PaiDeleteEvent
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent
import com.dravator.basic.dao.model.events.PaiRefreshEvent
import com.dravator.basic.dao.model.events.PublishSuccessEvent
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams
import com.dravator.basic.dao.model.params.subscribe.CommonParams
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.alrecord.PaiListPresenter
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity
import com.dravator.basic.subscribe.activity.MyPaiListActivity
import com.dravator.basic.subscribe.adapter.MediaNewsListAdapter
import com.dravator.basic.subscribe.widget.SelectPaiVideoDialog
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.tools.PictureFileUtils
import com.dravator.luck.picture.lib.tools.ScreenUtils

import app.helper.SiteConfig
import app.helper.StatisticParamsUtils
import app.helper.ReadHistory

import floatwindow.FloatWindowManager
import org.greenrobot.eventbus.ThreadMode

import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * 拍拍列表
 */
@Route(path = "/subscribe/PaiFragment")
class PaiFragment : BaseSmartRefreshFragment<Nothing>(), PaiListWrapper.View, BaseRecyclerAdapter.OnItemClickListener2, OnItemChildClickListener {
    private var channelId: String? = null
    private var channelName: String? = null
    /**
     * Media id sent with the own-list request and with the detail screen; mediaChange can replace
     * it while the fragment lives.
     */
    private var mediaId: String? = null
    /**
     * Chooses the data source in loadPaiListData and the adapter pattern; 209 selects the own-list
     * request, and initView defaults it to 210.
     */
    private var type = 0
    /**
     * Set by deleteOrManagementPaiPai; while true the scroll listener no longer brings the
     * entrance button back.
     */
    private var isDelete = false
    /**
     * Last total reported by the server, passed to the detail screen under the "pages" key.
     */
    private var totalSize = 0
    private var keyword: String? = null
    private lateinit var mPresenter: PaiListWrapper.Presenter
    private lateinit var mAdapter: MediaNewsListAdapter
    /**
     * Built on first need in handleCanPaipai and reused on later taps.
     */
    private var privacyPop: PaiPaiPrivacyPop? = null
    private lateinit var ivPaiEntrance: ImageView

    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null
    /**
     * Created once in initData and reused for every own-list page, so mediaChange can change its
     * mediaId in place.
     */
    private lateinit var mGetMyPaipaiParams: GetMyPaipaiParams
    /**
     * The own-list branch reuses the shared params and only updates page and media id, while the
     * general branch builds fresh params each call carrying the current keyword.
     */
    private fun loadPaiListData() {
        if (type == 209) {
            mGetMyPaipaiParams.pageNum = pageNo
            mGetMyPaipaiParams.mediaId = mediaId
            mPresenter.requestMyPaiList(mGetMyPaipaiParams)
        } else {
            val obtainAllPaiParams = ObtainAllPaiParams()
            obtainAllPaiParams.keyword = keyword
            obtainAllPaiParams.pageNum = pageNo
            mPresenter.requestAllPaiList(obtainAllPaiParams)
        }
    }

    /**
     * Request code 188 is matched in onActivityResult; the gallery allows one MP4 video and no
     * camera tile.
     */
    private fun openAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(1)
                .imageSpanCount(4)
                .isCamera(false)
                .isZoomAnim(true)
                .compress(true)
                .previewVideo(true)
                .maxSelectNum(1)
                .queryMimeTypeConditions(PictureMimeType.ofMP4())
                .forResult(188)
    }

    /**
     * Request code 909 is matched in onActivityResult alongside 188; recording is limited to
     * between 1 and 60 seconds.
     */
    private fun openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())
                .enableCrop(true)
                .videoMaxSecond(60)
                .videoMinSecond(1)
                .compress(true)
                .forResult(909)
    }

    /**
     * The state view and the list swap visibility: passing VISIBLE shows the state view with the
     * given type code and hides refreshLayout, GONE does the reverse. Callers pass 2 while
     * loading, 3 on a list error, and 9 or 7 depending on whether a keyword is set.
     */
    private fun showLoadingView(visibility: Int, type: Int, message: String) {
        emptyView.setErrorType(type, message)
        scrollView.visibility = visibility
        refreshLayout.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Position 0 opens the gallery, 1 the camera; any other position only dismisses the dialog.
     */
    private fun showNativeCameraDialog() {
        val dialog = SelectPaiVideoDialog.newInstance()
        dialog.setOnItemSelectedListener { position ->
            if (position == 0) {
                openAlbum()
            } else if (position == 1) {
                openCamera()
            }
            dialog.dismiss()
        }
        dialog.show(childFragmentManager)
    }

    /**
     * Patterns 209 and 210 pass through unchanged and any other type maps to 111, so type must
     * already be set; initView assigns it before calling super.initView.
     */
    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<*, *> {
        val listType = if (type == 209 || type == 210) type else 111
        mAdapter = MediaNewsListAdapter(context)
        mAdapter.setListPattern(listType)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        return mAdapter
    }

    // Both the list base and the item click listener answer a row tap; it goes on to itemClick.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super<BaseRecyclerAdapter.OnItemClickListener2>.onItemClick(adapter, view, position)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Spacing between grid cells, converted from 2dp to pixels.
        return GridItemDecoration(SizeUtils.dp2px(2f))
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    /**
     * Status 200 goes straight to refreshing user info; any other status shows the privacy popup
     * instead. The popup is 3/4 of the screen width (1080 px gives 810), cannot be closed by
     * tapping outside, and requests a media id only when the tapped button's tag is true. It is
     * shown again only if not already on screen.
     */
    override fun handleCanPaipai(canPaiPaiResponse: CanPaiPaiResponse) {
        if (canPaiPaiResponse.status == 200) {
            updateUserInfo()
        } else {
            if (privacyPop == null) {
                privacyPop = PaiPaiPrivacyPop(activity, ScreenUtils.getScreenWidth(requireActivity()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                privacyPop?.apply {
                    setPopupGravity(Gravity.CENTER)
                    setOutSideDismiss(false)
                    setOnButtonClickListener { view: View ->
                        if (view.tag as Boolean) {
                            mPresenter.requestMediaId(CommonParams())
                        }
                        privacyPop?.dismiss()
                    }
                }
            }
            if (!(privacyPop?.isShowing() ?: false)) {
                privacyPop?.showPopupWindow()
            }
        }
    }

    /**
     * Removes rows in place from the adapter's own data list through an iterator, dropping those
     * whose media id was selected; rows without a mediaBean are kept. The selection is then
     * cleared, the empty state updated, and the hosting MyPaiListActivity, if any, told to refresh
     * its management state.
     */
    override fun handleDelMyPaiPai() {
        val ids = mAdapter.getSelectedIds()
        val list = mAdapter.data
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val mediaBean = iterator.next().mediaBean
            if (mediaBean != null && ids.contains(mediaBean.id)) {
                iterator.remove()
            }
        }
        mAdapter.setList(list)
        mAdapter.getSelectedIds().clear()
        showLoadingView(if (mAdapter.itemCount > 0) View.GONE else View.VISIBLE, if (TextUtils.isEmpty(keyword)) 9 else 7, "")
        (activity as? MyPaiListActivity)?.managementStatus()
    }

    /**
     * Only failures of the two list requests touch the list: the error state shows only when no
     * rows remain, and both refresh and load-more indicators are stopped so neither spins forever.
     * Failures of any other request only show the server message as a toast.
     */
    override fun handleError(isRefresh: Boolean, logicName: String?, code: Int, msg: String?) {
        if (TextUtils.equals(GetMyPaipaiListLogic::class.java.name, logicName) || TextUtils.equals(ObtainAllPaiLogic::class.java.name, logicName)) {
            showLoadingView(if (mAdapter.itemCount > 0) View.GONE else View.VISIBLE, 3, "")
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        } else {
            ToastUtils2.show(msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaiCollect(event: PaiCollectEvent) {
        if (::mAdapter.isInitialized && mAdapter.data != null && !mAdapter.data.isEmpty()) {
            for (i in 0 until mAdapter.data.size) {
                val news = mAdapter.data[i]
                if (news.mediaBean != null && TextUtils.equals(event.id, news.mediaBean.id)) {
                    news.mediaBean.isCollect = event.state
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaiDelete(event: PaiDeleteEvent) {
        if (event.list != null) {
            pageNo = event.pageNo
            mAdapter.setData(true, event.list)
        } else {
            for (idx in 0 until mAdapter.data.size) {
                val news = mAdapter.data[idx]
                if (TextUtils.equals(news.id, event.id)) {
                    mAdapter.removeItem(idx)
                    val mediaBean = news.mediaBean
                    if (mediaBean != null) {
                        mAdapter.getSelectedIds().remove(mediaBean.id)
                    }
                    break
                }
            }
        }
        showLoadingView(if (mAdapter.itemCount > 0) View.GONE else View.VISIBLE, if (TextUtils.isEmpty(keyword)) 9 else 7, "")
    }

    /**
     * Passes pageNo == 1 to setData as its first argument and stores the total for the detail
     * screen. Load-more is switched off once the held rows reach the total, e.g. 25 rows held
     * against a total of 25.
     */
    override fun handlePaiList(newsContentResult: NewsContentResult) {
        totalSize = newsContentResult.total
        mAdapter.setData(pageNo == 1, newsContentResult.list)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        showLoadingView(if (mAdapter.itemCount > 0) View.GONE else View.VISIBLE, if (TextUtils.isEmpty(keyword)) 9 else 7, "")
        refreshLayout.setNoMoreData(mAdapter.data.size >= newsContentResult.total)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaiPraise(event: PaiPraiseStateEvent) {
        if (::mAdapter.isInitialized && mAdapter.data != null && !mAdapter.data.isEmpty()) {
            for (i in 0 until mAdapter.data.size) {
                val newsItem = mAdapter.data[i]
                if (newsItem.mediaBean != null && TextUtils.equals(event.id, newsItem.mediaBean.id)) {
                    newsItem.mediaBean.isPraise = event.getIsPraise()
                    newsItem.mediaBean.praiseCount = event.getPraiseCount()
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * After a media id is registered, the flow continues exactly as a 200 status does in
     * handleCanPaipai.
     */
    override fun handleRegisterMediaId(mediaIdCreateResponse: MediaIdCreateResponse) {
        updateUserInfo()
    }

    /**
     * User info is saved before the picker opens, so the updated media id is stored first.
     */
    override fun handleUserInfo(userInfoBean: UserInfoBean) {
        UserManager2.getInstance().saveUserInfo(userInfoBean)
        toPaiPai()
    }

    @SuppressLint("RestrictedApi")
    override fun initData() {
        super.initData()
        ivPaiEntrance = rootView.findViewById(R.id.iv_pai_entrance)
        if (TextUtils.isEmpty(keyword) && AppThemeInstance.getInstance().isOpenPaiPai) {
            ivPaiEntrance.visibility = View.VISIBLE
        }
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome) {
            ivPaiEntrance.setImageResource(R.mipmap.ic_pai_entrance_blue)
        } else {
            ivPaiEntrance.setImageResource(R.mipmap.ic_pai_entrance_red)
        }
        ivPaiEntrance.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (UserManager2.getInstance().hasUserId()) {
                if (UserManager2.getInstance().isLoggedIn) {
                    if (SiteConfig.isSiteOption51() && TextUtils.isEmpty(UserManager2.getInstance().mediaId2)) {
                        NavigationUtils.navigateTo("/mc/activity/RegisterCertificationActivity")
                    } else {
                        mPresenter.requestCanPaiPai(CommonParams())
                    }
                } else {
                    ARouter.getInstance().build("/me/bindPhone")
                            .navigation()
                }
            } else {
                NavigationUtils.openLogin(context)
            }
        }
        // Hides the entrance during any scroll and shows it again when idle, under the same
        // conditions as initData and never in delete mode.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (TextUtils.isEmpty(keyword) && AppThemeInstance.getInstance().isOpenPaiPai && !isDelete) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        ivPaiEntrance.visibility = View.GONE
                    } else {
                        ivPaiEntrance.visibility = View.VISIBLE
                    }
                }
            }
        })
        // The presenter and shared params must exist before the first onRefresh, since
        // loadPaiListData uses both.
        mPresenter = PaiListPresenter(context, this)
        mPresenter.start()
        mGetMyPaipaiParams = GetMyPaipaiParams()
        showLoadingView(View.VISIBLE, 2, "")
        onRefresh()
        // Tapping the state view retries from page one with the loading state shown.
        emptyView.setOnClickListener { view ->
            showLoadingView(View.VISIBLE, 2, "")
            onRefresh()
        }
        // Channels whose contentType is 1 get no load-more.
        if (mChannel?.contentType == 1) {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun toPaiPai() {
        showNativeCameraDialog()
    }

    /**
     * Requests fresh details for the stored user by id and us; the answer arrives in
     * handleUserInfo.
     */
    private fun updateUserInfo() {
        val userInfo = UserManager2.getInstance().userInfo
        val userInfoParams = UserInfoParams()
        userInfoParams.userId = userInfo.id
        userInfoParams.us = userInfo.us
        mPresenter.getUserInfoDetail(userInfoParams)
    }

    /**
     * A nested "bundle" argument supplies media id, type (default 210), channel and keyword.
     * Without it, media id comes from the stored user and type from the top-level arguments,
     * leaving channel and keyword null.
     */
    override fun initView() {
        if (arguments != null && arguments!!.getBundle("bundle") != null) {
            val bundle = arguments!!.getBundle("bundle")
            mediaId = bundle!!.getString("mediaId")
            type = bundle.getInt("type", 210)
            channelId = bundle.getString("channelId")
            channelName = bundle.getString("channel_alias")
            keyword = bundle.getString("keyword")
        } else {
            mediaId = UserManager2.getInstance().mediaId2
            type = arguments!!.getInt("type", 210)
        }
        super.initView()
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_pai_list
    }

    /**
     * Records the item in read history and hands the whole current list to the detail screen
     * through NewsItemCache, together with page, total, type and tapped position so it can
     * continue paging. A floating window is closed first, and the click is logged with the
     * channel.
     */
    override fun itemClick(position: Int, data: Any, view: View) {
        if (ClickUtils.isFastClick()) return
        val item = data as NewsItemBean
        ReadHistory.getInstance().addRecord(item)
        val bundle = Bundle()
        bundle.putString("channelId", channelId)
        bundle.putString("channel_alias", channelName)
        bundle.putString("mediaId", mediaId)
        NewsItemCache.pendingNews = mAdapter.data
        bundle.putInt("page_num", pageNo)
        bundle.putInt("pages", totalSize)
        bundle.putInt("type", type)
        bundle.putInt("mPosition", position)
        if (FloatWindowManager.isFloatShowing()) FloatWindowManager.closeFloat()
        MediaShortVideoListActivity.startAction(activity, bundle)
        AppStatisticUtils.getInstance().clickListNews(StatisticParamsUtils.getNewsClickParams(channelId, channelName, item))
    }

    /**
     * Only successful results for the album (188) or camera (909) requests are used, and only the
     * first selected file. A content URI is converted to a file path before the path and duration
     * are sent to the short-video route with FILE_TYPE 2 and FILE_SOURCE 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188 || requestCode == 909) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    val bundle = Bundle()
                    var path = selectList[0].path
                    if (PictureMimeType.isContent(path)) {
                        path = PictureFileUtils.getPath(context, Uri.parse(path))
                    }
                    bundle.putString("FILE_PATH", path)
                    bundle.putLong("FILE_DURATION", selectList[0].duration)
                    bundle.putInt("FILE_TYPE", 2)
                    bundle.putInt("FILE_SOURCE", 1)
                    ARouter.getInstance().build("/subscribe/shortVideoActivity")
                            .withBundle("bundle", bundle)
                            .navigation(context)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * The select icon toggles the row's media id in the adapter's selection set and rebinds it
     * with payload 1111, the same payload used for delete mode. The edit icon opens a prompt whose
     * title depends on state 2, 3 or 5, any other state using the under-line string, and whose
     * body is the audit note.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as NewsItemBean? ?: return
        if (view.id == R.id.iv_pai_select) {
            val mediaBean = item.mediaBean ?: return
            val selectedIds = mAdapter.getSelectedIds()
            val id = mediaBean.id
            if (selectedIds.contains(id)) {
                selectedIds.remove(id)
            } else {
                selectedIds.add(id)
            }
            adapter.notifyItemChanged(position, 1111)
        } else if (view.id == R.id.iv_pai_edit) {
            val builder = PromptDialogFragment.DialogBuilder()
            val state = item.mediaBean.state
            when (state) {
                2 -> {
                    builder.setTitle(getString(R.string.string_state_un_reviewed))
                }
                3 -> {
                    builder.setTitle(getString(R.string.string_state_reviewed))
                }
                5 -> {
                    builder.setTitle(getString(R.string.string_state_not_pass))
                }
                else -> {
                    builder.setTitle(getString(R.string.string_state_under_line))
                }
            }
            builder.setContent(item.mediaBean.auditMind)
            PromptDialogFragment.newInstance(builder).show(childFragmentManager)
        }
    }

    /**
     * Resuming starts both the channel stay timer and the page statistic; onPauseLoaded ends the
     * channel timer.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
    }

    /**
     * The base call runs before loadPaiListData reads pageNo.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        loadPaiListData()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onRefresh() {
        super.onRefresh()
        loadPaiListData()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFragment(event: PaiRefreshEvent) {
        onRefresh()
    }

    /**
     * Left empty because initData assigns mPresenter directly.
     */
    override fun setPresenter(presenter: PaiListWrapper.Presenter) {}

    private fun statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)
        }
    }

    /**
     * The channel stay timer starts only when a channel was injected, but the page statistic is
     * recorded every time.
     */
    private fun statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
        AppStatisticUtils.getInstance().pagePaiPaiStart(null)
    }

    /**
     * Entering or leaving delete mode clears the selection and rebinds every row with payload
     * 1111. The entrance is hidden in delete mode and returns afterwards only where initData shows it.
     */
    fun deleteOrManagementPaiPai(isDelete: Boolean) {
        this.isDelete = isDelete
        mAdapter.setEditMode(isDelete)
        mAdapter.getSelectedIds().clear()
        adapter.notifyItemRangeChanged(0, adapter.itemCount, 1111)
        if (isDelete) {
            ivPaiEntrance.visibility = View.GONE
        } else if (TextUtils.isEmpty(keyword) && AppThemeInstance.getInstance().isOpenPaiPai) {
            ivPaiEntrance.visibility = View.VISIBLE
        }
    }

    /**
     * Joins the selected ids with a trailing comma, e.g. ids 12 and 34 give "12,34,". With nothing
     * selected it shows a toast and stops; otherwise the request is sent only after the user
     * confirms, and the result arrives in handleDelMyPaiPai.
     */
    fun deletePaiPai() {
        if (!::mAdapter.isInitialized) return
        val ids = mAdapter.getSelectedIds()
        val sb = StringBuilder()
        for (id in ids) {
            sb.append(id + ",")
        }

        if (TextUtils.isEmpty(sb.toString())) {
            ToastUtils.showShort("请选择要删除的拍拍")
            return
        }
        ConfirmPopView2(context, "删除拍拍后将不可恢复，确认删除？", "再想想", "确定", object : ConfirmPopView2.ButtonClickListener {
            override fun onLeftClick() {}

            override fun onRightClick() {
                // drop the trailing comma before sending the ids
                mPresenter.deleteMyPaiPai(sb.deleteCharAt(sb.length - 1).toString())
            }
        }).showPopupWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyItem(event: PublishSuccessEvent) {
        if (::mAdapter.isInitialized && mAdapter.data != null && !mAdapter.data.isEmpty()) {
            for (i in 0 until mAdapter.data.size) {
                val news = mAdapter.data[i]
                if (TextUtils.equals(event.mediaId, news.id)) {
                    news.mediaBean.state = 3
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaChange(event: MediaChangeEvent) {
        if (209 == type) {
            mediaId = event.mediaId
            mGetMyPaipaiParams.mediaId = mediaId
            onRefresh()
        }
    }
}
