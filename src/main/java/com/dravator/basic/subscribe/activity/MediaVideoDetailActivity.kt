/*
 * Shows one subscribed-media video with its player, title, source info, related and topic lists, a
 * paged comment list, and a bottom bar for collect, praise, comment and share. initData binds the
 * views, injects mediaBean and cId from the intent and requests the full detail.
 * handleContentDetail then replaces mediaBean with the server copy, redraws every section and
 * starts the first comment page. Two presenters do the network work: MediaContentDetailPresenter
 * handles detail, follow, collect and praise, and the CommentPresenter in mFactory lists, adds,
 * praises and deletes comments, with results returning through the override callbacks. mediaBean,
 * commentCount, pageNum and isChild are shared state that those callbacks and the EventBus
 * subscribers update in place, and player pause, resume and release follow the lifecycle, guarded
 * by the class-name play tag.
 */
package com.dravator.basic.subscribe.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.LinearLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.scwang.smart.refresh.layout.api.RefreshLayout

import source.SourceTypeHolder

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.github.jdsjlzx.ItemDecoration.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.RecyclerViewItemDivider
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.adapter.CommentCommonAdapter
import com.dravator.basic.core.adapter.NewsRelatedContentAdapter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.PermissionUtils2
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.widget.AppreciatesLayout
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.CommentView2
import com.dravator.basic.core.widget.FolderTextView
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.core.widget.IntegralRewardCountDownRing
import com.dravator.basic.core.widget.media.NorlaLioView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.AddCommentLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.model.response.user.RwdUserBean
import com.dravator.basic.dao.presenter.subscribe.MediaContentDetailPresenter
import com.dravator.basic.dao.wrapper.subscribe.MediaContentDetailWrapper
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams
import com.dravator.module_uar.bean.param.PageInfoBean

import com.dravator.basic.subscribe.R

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import dialog.ShareDialog

import stat.ContentStatEvent

import behavior.NewsBehaviorManager

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import floatwindow.FloatWindowManager

import com.dravator.basic.dao.presenter.news.CommentPresenter

import app.helper.AppFeatureSwitch
import app.helper.AppInfo2
import app.helper.IntegralTasks
import app.helper.StatisticParamsUtils

import app.model.TextCount

import app.player.VideoManager

import java.util.Arrays


import org.greenrobot.eventbus.ThreadMode

@Route(path = "/subscribe/videoDetailActivity")
class MediaVideoDetailActivity : BaseActivity<MediaContentDetailPresenter>(),
        MediaContentDetailWrapper.View,
        CommentPresenter.CommentActionListener,
        CommentPresenter.CommentPresenterView,
        CommentPresenter.AddCommentListener,
        OnRefreshLoadMoreListener {
    /**
     * Starts as the intent's copy and is replaced by the server copy in handleContentDetail; most
     * handlers dereference it with !!, so those paths depend on initData having found it non-null.
     */
    @Autowired(name = "live_media_bean")
    @JvmField
    var mediaBean: MediaBean? = null
    /**
     * Sent unchanged as params.cId with every detail request; stays null when the extra is absent.
     */
    @Autowired(name = "cId")
    @JvmField
    var cId: String? = null
    /**
     * Created at the end of initRecycleView and used with !! by every comment action, so those
     * actions depend on initRecycleView having run, which happens only when mediaBean was present.
     */
    private var mFactory: CommentPresenter? = null
    /**
     * Selects child reply versus first-level comment inside addComment: the bottom bar's submit
     * clears it, and the reply icon on a comment row sets it.
     */
    private var isChild = false
    /**
     * Snapshot of the shared player's playing state taken in onPause and read in onResume to
     * decide whether playback should resume.
     */
    private var isPlaying = false
    /**
     * Latches after the first prepare so the videoPlay statistic is reported once per activity
     * instance, however often the player prepares again.
     */
    private var isStatisticed = false
    /**
     * Wraps mAdapter; praise changes notify through this wrapper, while other row updates notify
     * mAdapter directly.
     */
    private lateinit var commentAdapter: LRecyclerViewAdapter
    private lateinit var scrollView: CustomerScrollView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mAdapter: CommentCommonAdapter<MNewsCommentResponse>
    private lateinit var relatedContentAdapter: NewsRelatedContentAdapter
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private lateinit var emptyView: EmptyLayout
    private lateinit var divider: DividerDecoration
    private lateinit var recyclerviewAbout: LRecyclerView
    private lateinit var recyclerViewComment: LRecyclerView
    private lateinit var rlRelatedContent: RelativeLayout
    /**
     * Running total shown in the bottom bar: seeded from the detail, raised by child replies,
     * lowered by deletions and overwritten by the value returned in onActivityResult.
     */
    private var commentCount: Int = 0
    /**
     * True when the intent's bean already had a playUrl, so initData built the player; when false,
     * handleContentDetail builds it after the detail arrives, and a failed detail request shows
     * the error layout.
     */
    private var isAddUrl = false
    private lateinit var llCommentContainer: LinearLayout
    private lateinit var videoPlayer: XYVideoPlayer
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: FolderTextView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var mIvAudioDetailShare: View
    private lateinit var iv_audio_detail_share: ImageView
    private lateinit var tvAuthor: TextView
    private lateinit var iv_subscribe_logo: ImageView
    private lateinit var tv_subscribe_name: TextView
    private lateinit var left_btn: ImageButton
    private lateinit var tv_subscribe_sign: TextView
    private lateinit var follow_btn: FollowButton
    private lateinit var ll_subscribe_info: LinearLayout
    private lateinit var tvNoComment: TextView
    private lateinit var mIvVipLogo: ImageView
    private lateinit var mBottomBar: BottomBar
    private lateinit var mLeftBtn: View
    private lateinit var mFollowBtn: View
    private lateinit var mIvSubscribeLogo: View
    private lateinit var mTvReward: View

    private lateinit var rlSpecialLayout: RelativeLayout
    private lateinit var recyclerViewTopic: LRecyclerView
    private lateinit var topicContentAdapter: NewsRelatedContentAdapter
    private lateinit var mLRecyclerViewAdapterTopic: LRecyclerViewAdapter
    private lateinit var rl_reward: RelativeLayout
    private lateinit var tv_reward: TextView
    private lateinit var base_appreciates_layout: LinearLayout
    private lateinit var appreciates_layout: AppreciatesLayout
    private lateinit var appreciates_tv: TextView
    /**
     * Shown only when the integral task returns a positive limit; onResume, onPause and onDestroy
     * resume, pause or cancel it only while it is visible.
     */
    private lateinit var rewardCountDownRing: IntegralRewardCountDownRing

    override fun getContentView(): Int {
        return R.layout.activity_media_video_detail
    }

    override fun getStatusBarColor(): String {
        return "#000000"
    }

    /**
     * Must run before anything reads the lateinit view fields. Some ids are looked up twice into
     * differently typed fields, and all five click listeners route to onViewClicked, which
     * dispatches on the view id.
     */
    private fun bindView(view: View) {
        left_btn = view.findViewById(R.id.left_btn)
        scrollView = view.findViewById(R.id.scrollView)
        recyclerviewAbout = view.findViewById(R.id.recyclerview_about)
        emptyView = view.findViewById(R.id.empty_view)
        rlRelatedContent = view.findViewById(R.id.rl_related_content)
        rlSpecialLayout = view.findViewById(R.id.rl_special_content)
        recyclerViewTopic = view.findViewById(R.id.recyclerview_special)
        videoPlayer = view.findViewById(R.id.video_view)
        tvTitle = view.findViewById(R.id.tv_title)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvAuthor = view.findViewById(R.id.tv_author)
        lottieAnimationView = view.findViewById(R.id.lottie_view)
        iv_subscribe_logo = view.findViewById(R.id.iv_subscribe_logo)
        tv_subscribe_name = view.findViewById(R.id.tv_subscribe_name)
        tv_subscribe_sign = view.findViewById(R.id.tv_subscribe_sign)
        follow_btn = view.findViewById(R.id.follow_btn)
        ll_subscribe_info = view.findViewById(R.id.ll_subscribe_info)
        mIvVipLogo = view.findViewById(R.id.iv_v)
        mBottomBar = view.findViewById(R.id.bb_bottom)
        tvNoComment = view.findViewById(R.id.tv_no_comment)
        recyclerViewComment = view.findViewById(R.id.recyclerview_comment)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        llCommentContainer = view.findViewById(R.id.ll_comment_container)
        rl_reward = view.findViewById(R.id.rl_reward)
        tv_reward = view.findViewById(R.id.tv_reward)
        base_appreciates_layout = view.findViewById(R.id.base_appreciates_layout)
        appreciates_layout = view.findViewById(R.id.appreciates_layout)
        appreciates_tv = view.findViewById(R.id.appreciates_tv)
        iv_audio_detail_share = view.findViewById(R.id.iv_audio_detail_share)

        mLeftBtn = view.findViewById(R.id.left_btn)
        mFollowBtn = view.findViewById(R.id.follow_btn)
        mIvSubscribeLogo = view.findViewById(R.id.iv_subscribe_logo)
        mTvReward = view.findViewById(R.id.tv_reward)

        mIvAudioDetailShare = view.findViewById(R.id.iv_audio_detail_share)

        rewardCountDownRing = view.findViewById(R.id.reward_ring)

        mLeftBtn.setOnClickListener { onViewClicked(it) }
        mFollowBtn.setOnClickListener { onViewClicked(it) }
        mIvSubscribeLogo.setOnClickListener { onViewClicked(it) }
        mTvReward.setOnClickListener { onViewClicked(it) }
        mIvAudioDetailShare.setOnClickListener { onViewClicked(it) }
    }

    /**
     * Order matters: views are bound first, then the intent extras are injected, so mediaBean and
     * cId are readable from the next line on.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)

        // Example: a bean whose playUrl is empty gives false, so the error layout is set now and
        // the player is built later in handleContentDetail.
        isAddUrl = mediaBean != null && !TextUtils.isEmpty(mediaBean!!.playUrl)

        if (isAddUrl) {
            initVideoPlayer()
        } else {
            emptyView.setErrorType(2)
        }
        // Without a bean there is no content id to request, so setup ends here with only the error
        // layout state set above.
        if (mediaBean == null) {
            return
        }
        initRecycleView()
        getMediaDetail()
        handleMediaSubscribeInfo(mediaBean!!.longTitle, mediaBean!!.description, mediaBean!!.mediaHeadImg, mediaBean!!.mediaName, mediaBean!!.publishTime)
        // Comments are hidden only when isComment is 0 and isShield is 1 together; any other
        // combination shows the container.
        llCommentContainer.visibility = if (mediaBean!!.isComment == 0 && mediaBean!!.isShield == 1) View.GONE else View.VISIBLE
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2))

        // Tapping the error layout retries the detail request and resets comment paging to the
        // first page.
        emptyView.setOnLayoutClickListener {
            pageNum = 1
            getMediaDetail()
        }

        // The bar is drawn here from the intent's bean and drawn again from the server copy in
        // handleContentDetail; commentCount is whatever the field holds, 0 on a first launch.
        handleBottomBar(mediaBean!!.isCollect, mediaBean!!.praiseCount, mediaBean!!.isPraise, mediaBean!!.openPraise, mediaBean!!.isShield, mediaBean!!.isComment)
        mBottomBar.setBottomClickListener(object : BottomBar.OnBottomClickListener {
            override fun onCollect(state: Int) {
                val params = MediaAddCollectParams()
                params.userId = UserManager2.getInstance().userId
                params.contentId = mediaBean!!.id
                params.mediaId = mediaBean!!.mediaId
                // State 0 means not yet collected, so it adds; any other state removes. The
                // statistic below is recorded at tap time.
                if (state == 0) {
                    // Only the add path reports through reportWithFlag; removing a collection
                    // sends no page-info report from here.
                    PageInfoUtils.reportWithFlag(true, pageInfoBean)
                    (presenter as MediaContentDetailPresenter).mediaAddCollect(params)
                } else {
                    (presenter as MediaContentDetailPresenter).mediaDelCollect(params)
                }
                if (mediaBean != null)
                    if (state == 0) {
                        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.buildParams(mediaBean!!))
                    } else
                        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.buildParams(mediaBean!!))
            }

            // state is the bar's current praise state: addCancelPraise removes the praise for 1
            // and adds one for any other value.
            override fun onPraise(state: Int) {
                addCancelPraise(state)
            }

            // Text typed in the bar is always a first-level comment on the content, so isChild is
            // cleared and empty reply ids are passed.
            override fun onCommentSubmit(content: String?) {
                isChild = false
                addComment("", content, "")
            }

            override fun onCommentClick() {}

            // When commenting is blocked in the bar, the tap opens the comments page instead of an
            // input.
            override fun onCommentBlocked() {
                if (mediaBean == null) return
                gotoCommentDetail()
            }

            override fun onShare() {
                if (mediaBean != null) {
                    handleShare()
                }
            }
        })


        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        // Runs only with the countdown reward switch on. The callback either starts the ring for
        // limitValue and records the read when the ring finishes, or records the read at once when
        // no positive limit comes back.
        if (AppFeatureSwitch.isCountDownReadReward() && mediaBean != null) {
            IntegralTasks.runIntegralTask(this, mediaBean!!.id, "read", object : Function1<IntegralTaskData?, Void?> {
                override fun invoke(data: IntegralTaskData?): Void? {
                    if (data != null && data.limitValue > 0) {
                        rewardCountDownRing.visibility = View.VISIBLE
                        // The ring's label is built from data.integral, and its completion block
                        // hides the ring before the read is recorded.
                        rewardCountDownRing.start(data.limitValue, String.format("奖励+%d", data.integral)) {
                            rewardCountDownRing.visibility = View.GONE
                            AppStatisticUtils.getInstance().readNews(this@MediaVideoDetailActivity, this@MediaVideoDetailActivity, StatisticParamsUtils.buildParams(this@MediaVideoDetailActivity.mediaBean!!))
                        }
                    } else {
                        AppStatisticUtils.getInstance().readNews(this@MediaVideoDetailActivity, this@MediaVideoDetailActivity, StatisticParamsUtils.buildParams(this@MediaVideoDetailActivity.mediaBean!!))
                    }
                    return null
                }
            })
        }
    }

    /**
     * Updates every row whose id matches, not only the first. The position given to
     * notifyItemChanged is translated through commentAdapter rather than taken as the raw data
     * index, and payload 2 is passed along with it.
     */
    private fun changePraise(id: String?, praiseNum: Int, isPraise: Int) {
        for (i in 0 until mAdapter.dataList.size) {
            val response = mAdapter.dataList[i]
            if (TextUtils.equals(response.id, id)) {
                response.isPraise = isPraise
                response.praiseNum = praiseNum
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2)
            }
        }
    }

    /**
     * Both callers pass publishTime into the sign slot, and the logo uses the circle placeholder
     * for both loading and error.
     */
    private fun handleMediaSubscribeInfo(title: String?, desc: String?, logo: Any?, name: String?, sign: String?) {
        tvTitle.text = title
        tvDesc.text = desc
        ll_subscribe_info.visibility = View.VISIBLE
        ImageLoader2.displayImage(3, context, iv_subscribe_logo, logo,
                R.drawable.ic_circle_replace, R.drawable.ic_circle_replace)
        tv_subscribe_name.text = name
        tv_subscribe_sign.text = sign
    }

    /**
     * Makes the bar visible and pushes collect, praise and comment state; the comment count comes
     * from the commentCount field rather than from a parameter.
     */
    private fun handleBottomBar(isCollect: Int, praiseCount: Int, isPraise: Int, openPraise: Int, isShield: Int, isComment: Int) {
        mBottomBar.visibility = View.VISIBLE
        mBottomBar.setIsCollect(isCollect)
        mBottomBar.updatePraise(praiseCount, isPraise, openPraise)
        mBottomBar.setCommentInfo(commentCount, false, isShield, isComment)
    }

    /**
     * A non-empty list reveals the topic section and configures its recycler again; the adapter
     * receives the list in both branches.
     */
    private fun handleTopicList(list: List<NewsItemBean>?) {
        if (list != null && list.size > 0) {
            rlSpecialLayout.visibility = View.VISIBLE
            recyclerViewTopic.setAdapter(mLRecyclerViewAdapterTopic)
            recyclerViewTopic.addItemDecoration(divider)
            recyclerViewTopic.setNoMore(true)
            recyclerViewTopic.setPullRefreshEnabled(false)
            recyclerViewTopic.layoutManager = LinearLayoutManager(this)
        } else {
            rlSpecialLayout.visibility = View.GONE
        }
        topicContentAdapter.setData(true, list)
    }

    /**
     * Related items are shown only when the list is non-empty, and the comment container is hidden
     * or shown in both cases.
     */
    private fun handleRelatedContent(list: List<NewsItemBean>?) {
        if (list != null && list.size > 0) {
            rlRelatedContent.visibility = View.VISIBLE
            recyclerviewAbout.visibility = View.VISIBLE
            relatedContentAdapter.setData(true, list)
        } else {
            rlRelatedContent.visibility = View.GONE
            recyclerviewAbout.visibility = View.GONE
        }
        // After 100 ms on the view's queue, the container's visibility is applied again with the
        // same isComment and isShield rule used in initData.
        llCommentContainer.postDelayed({
            if (llCommentContainer != null && mediaBean != null) {
                llCommentContainer.visibility = if (mediaBean!!.isComment == 0 && mediaBean!!.isShield == 1) View.GONE else View.VISIBLE
            }
        }, 100)
    }

    /**
     * Builds three lists. Related content (style 2) and topic content (style 3) share one divider
     * and open a news item on tap. The comment list is paged by mRefreshLayout instead of the
     * recycler's own load-more. mFactory is also created here, so comment actions work only after
     * this has run.
     */
    private fun initRecycleView() {
        divider = RecyclerDividerHelper.createListDecoration(this)
        relatedContentAdapter = NewsRelatedContentAdapter(context)
        relatedContentAdapter.listStyle = 2
        mLRecyclerViewAdapter = LRecyclerViewAdapter(relatedContentAdapter)
        recyclerviewAbout.setAdapter(mLRecyclerViewAdapter)
        recyclerviewAbout.addItemDecoration(divider)
        recyclerviewAbout.setNoMore(true)
        recyclerviewAbout.setPullRefreshEnabled(false)
        recyclerviewAbout.layoutManager = LinearLayoutManager(context)
        mLRecyclerViewAdapter.removeFooterView()
        relatedContentAdapter.setItemClickListener { _, item, _ ->
            NavigationUtils.openNews(context, item as NewsItemBean)
        }


        topicContentAdapter = NewsRelatedContentAdapter(context)
        topicContentAdapter.listStyle = 3
        mLRecyclerViewAdapterTopic = LRecyclerViewAdapter(topicContentAdapter)
        recyclerViewTopic.setAdapter(mLRecyclerViewAdapterTopic)
        recyclerViewTopic.addItemDecoration(divider)
        recyclerViewTopic.setNoMore(true)
        recyclerViewTopic.setPullRefreshEnabled(false)
        recyclerViewTopic.layoutManager = LinearLayoutManager(context)
        mLRecyclerViewAdapterTopic.removeFooterView()
        topicContentAdapter.setItemClickListener { _, item, _ -> NavigationUtils.openNews(context, item as NewsItemBean) }

        mAdapter = CommentCommonAdapter(context)
        mAdapter.setCommentType(21)
        recyclerViewComment.layoutManager = LinearLayoutManager(this)
        recyclerViewComment.addItemDecoration(RecyclerViewItemDivider(activity))
        commentAdapter = LRecyclerViewAdapter(mAdapter)
        recyclerViewComment.setAdapter(commentAdapter)
        recyclerViewComment.setPullRefreshEnabled(false)
        recyclerViewComment.setLoadMoreEnabled(false)
        // Row children: the reply icon opens an input that replies to that comment, the
        // child-comment area opens the comment detail page with the current total, the praise
        // label toggles praise (isPraise 0 means add), and the more icon starts deletion.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val response = mAdapter.dataList[position]
            if (R.id.iv_comment_action == view.id) {
                isChild = true
                // The comment's own id is passed as both reply target and first-level id, so
                // replies from this list attach directly under the top-level comment.
                showCommentView(response.userName, response.id, response.id)
            } else if (R.id.rlv_child_comment == view.id) {
                val bean = CommentActionBean()
                bean.setPosition(position)
                bean.mediaBean = mediaBean
                bean.commentTotal = commentCount
                bean.mNewsCommentResponse = response
                NavigationUtils.openCommentDetail(bean, activity, pageInfoBean)
            } else if (R.id.tv_comment_praise == view.id) {
                val params = MCommentPraiseParams()
                params.level = response.level
                params.id = response.id
                mFactory!!.praiseComment(response.isPraise == 0, params)
            } else if (R.id.iv_more == view.id) {
                delMediaComment(response)
            }
        }

        // The activity registers for all three callback channels of the comment presenter; listing
        // results arrive in handleMComments, new comments in the addMComment callbacks, and praise
        // results in praiseSuccess and delPraiseSuccess.
        mFactory = CommentPresenter(activity)
        mFactory!!.setCommentActionListener(this)
        mFactory!!.setPresenterView(this)
        mFactory!!.setAddCommentListener(this)

    }

    /**
     * The tag is the class name, so every instance of this activity shares one tag; onPause,
     * onResume and onDestroy compare it with VideoManager's playTag before touching the shared
     * player.
     */
    fun getVideoPlayerTag(): String {
        return javaClass.name
    }

    /**
     * Sets up the in-page player lazily from mediaBean.playUrl, with a 16:9 ratio for both player
     * and cover, and needs mediaBean to be non-null. initData calls it when a playUrl is already
     * known, and handleContentDetail calls it when none was.
     */
    private fun initVideoPlayer() {
        ImageDisplayUtils.getInstance().applyPlayerRatio(context, videoPlayer, 1, "16:9", 0f)
        ImageDisplayUtils.getInstance().applyAspectRatio(context, videoPlayer.getmCoverImage(), 1, "16:9", 0)
        videoPlayer.setThumbPlay(true)
        videoPlayer.setPlayTag(getVideoPlayerTag())
        videoPlayer.setShowSmall(true)
        videoPlayer.setPlaceholderCover(mediaBean!!.coverImg_s, R.drawable.vc_default_image_2_1)
        videoPlayer.setContentId(mediaBean!!.id)
        videoPlayer.setContentTitle(mediaBean!!.title)
        videoPlayer.setActivityMatchUrl(mediaBean!!.moVideoPath)
        videoPlayer.setUpLazy(mediaBean!!.playUrl, true, null, null, null)
        videoPlayer.getBackButton().setVisibility(View.GONE)
        videoPlayer.getShareImg().setVisibility(View.GONE)
        // The share icon is hidden again just before the fullscreen window starts.
        videoPlayer.getFullscreenButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                videoPlayer.getShareImg().setVisibility(View.GONE)
                videoPlayer.startWindowFullscreen(context, false, true)
            }
        })
        videoPlayer.setAutoFullWithSize(true)
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setReleaseWhenLossAudio(false)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setIsTouchWiget(true)
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                // After the first prepare the flag is set, so later prepares of this page's player
                // report nothing more.
                if (!isStatisticed && mediaBean != null) {
                    isStatisticed = true
                    AppStatisticUtils.getInstance().videoPlay(StatisticParamsUtils.buildParams(mediaBean!!))
                }
            }

            // Fullscreen is left before release, so completion does not release the player while
            // the fullscreen window is still up.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (videoPlayer.isIfCurrentIsFullscreen) {
                    videoPlayer.onBackFullscreen()
                }
                VideoManager.releaseVideoPlayer()
            }
        })

        videoPlayer.getmIvShowSmall().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without overlay permission the tap does nothing; with it, playback moves to a
                // floating window and this page closes.
                if (PermissionUtils2.checkOverlayPermission(videoPlayer.context)) {
                    // The position is read before the in-page player is released, and the floating
                    // player takes over at it.
                    val currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition()
                    VideoManager.releaseVideoPlayer()
                    val norlaLioView = NorlaLioView(AppContextProvider.appContext())
                    norlaLioView.setUp(mediaBean!!.playUrl, mediaBean!!.id, mediaBean!!.contentType, mediaBean!!.title,
                            currentPosition, false)
                    // The window is 224 × 126 dp, a 16:9 box, at the bottom-right: x = screen
                    // width − 224 dp puts its right edge on the screen edge, and y = screen height
                    // − 226 dp leaves 100 dp below it. Example at 3 px per dp on a 1080 px wide
                    // screen: x = 1080 − 672 = 408 px.
                    FloatWindowManager.with(AppContextProvider.appContext())
                            .setView(norlaLioView)
                            .setWidth(DensityUtils2.dp(224f)) //设置悬浮控件宽高
                            .setHeight(DensityUtils2.dp(126f))
                            .setX(DensityUtils2.getScreenWidth(AppContextProvider.appContext()) - DensityUtils2.dp(224f)) //设置控件初始位置
                            .setY(DensityUtils2.getScreenHeight(AppContextProvider.appContext()) - DensityUtils2.dp(226f))
                            .setGravity(2)
                            .setDraggable(false) //设置控件可拖动否
                            .show() //显示悬浮控件
                    FloatWindowManager.getManager().hide() //设置控件状态为隐藏
                    // Once the page finishes, the floating player holds the only playback of this
                    // content, starting at the position read above.
                    finish()
                }
            }
        })
        // When the app-wide contentId matches this item, the floating window is dismissed and
        // playback resumes here from CoreApplication's currentPosition, reversing the hand-off
        // above.
        if (!TextUtils.isEmpty(CoreApplication.instance().contentId) && CoreApplication.instance().contentId.equals(mediaBean!!.id)) {
            FloatWindowManager.dismiss()
            videoPlayer.setSeekOnStart(CoreApplication.instance().currentPosition)
            videoPlayer.startPlayLogic()
        }
    }

    /**
     * Both codes must match and the extra must be present. The returned total replaces
     * commentCount and mediaBean's count, then the row with the same id takes the returned
     * replies, child count and praise state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, @Nullable data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (10001 == requestCode && 10002 == resultCode && data != null) {
            val commentActionBean = data.getParcelableExtra<CommentActionBean>("comment_article")
                    ?: return
            commentCount = commentActionBean.commentTotal
            mediaBean!!.commentCount = commentCount
            mBottomBar.setCommentNum(commentCount)
            val mNewsCommentResponse = commentActionBean.mNewsCommentResponse ?: return
            if (mAdapter.dataList.size > 0) {
                for (i in 0 until mAdapter.dataList.size) {
                    val response = mAdapter.dataList[i]
                    if (TextUtils.equals(response.id, mNewsCommentResponse.id)) {
                        response.list = mNewsCommentResponse.list
                        response.childNum = mNewsCommentResponse.childNum
                        response.isPraise = mNewsCommentResponse.isPraise
                        response.praiseNum = mNewsCommentResponse.praiseNum
                        mAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.left_btn -> {
                onBackPressed()
            }
            // A true result from the login check ends the click. isSubScribe is flipped before the
            // server answers, so a second tap sends the opposite request; handleFollowMedia and
            // handleDelMedia set it again on success.
            R.id.follow_btn -> {
                if (NavigationUtils.checkLoginOrToast()) return
                if (mediaBean == null) return
                val followMediaParams = FollowMediaParams()
                followMediaParams.mediaId = mediaBean!!.mediaId
                followMediaParams.userId = UserManager2.getInstance().userId
                if (mediaBean!!.isSubScribe == 0) {
                    presenter.requestFollowMedia(followMediaParams)
                    mediaBean!!.isSubScribe = 1
                } else {
                    mediaBean!!.isSubScribe = 0
                    presenter.requestDelMedia(followMediaParams)
                }
                // Read after the flip, so the flag is true when the tap unfollowed and false when
                // it followed.
                PageInfoUtils.reportEventAction(mediaBean!!.isSubScribe == 0, 1, mediaBean!!.mediaId)
            }
            R.id.iv_subscribe_logo -> NavigationUtils.openMediaWithSite(mediaBean!!.mediaId, mediaBean!!.sourceType)
            R.id.tv_reward -> {
            }
            R.id.iv_audio_detail_share -> if (mediaBean != null) {
                handleShare()
            }
        }

    }

    /**
     * Builds share data from the current mediaBean; both callers check mediaBean for null first.
     */
    fun handleShare() {
        val shareInfo = ShareInfo.getShareInfo(mediaBean)
        ShareUtil.getInstance().showShareWithSize(this, shareInfo, false)
    }

    /**
     * Three gates in order: no user id opens login, a user id without a logged-in session routes
     * to phone binding, and only a logged-in user with non-empty text gets a request. isChild
     * chooses the request: replies carry replyId and firstCommentId, while first-level comments
     * carry only the content and the content id.
     */
    private fun addComment(replyId: String?, content: String?, firstCommentId: String?) {
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt))
                    return
                }
                if (isChild) {
                    val params = MAddChildCommentParams()
                    params.content = content
                    params.contentId = mediaBean!!.id
                    params.replyId = replyId
                    params.firstCommentId = firstCommentId
                    mFactory!!.addChildComment(params)
                } else {
                    val params = MAddFirstCommentParams()
                    params.content = content
                    params.contentId = mediaBean!!.id
                    mFactory!!.addFirstComment(params)
                }
                // The report and the comment statistic go out when the request is sent, not when
                // it succeeds; content is non-empty here because of the check above.
                PageInfoUtils.report(pageInfoBean)

                if (mediaBean != null) {
                    val map = StatisticParamsUtils.buildParams(mediaBean!!)
                    map["comment_content"] = content!!
                    AppStatisticUtils.getInstance().comment(this, map)
                }

            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            NavigationUtils.openLogin(activity)
        }
    }

    /**
     * Deletion takes two steps: the comment dialog's action opens a confirm dialog, and only its
     * right-hand confirm calls deleteComment with the comment's id and level. The row is removed
     * separately, in handleDelComment, when a TextCount event arrives.
     */
    private fun delMediaComment(response: MNewsCommentResponse) {
        val content = response.content
        DeleteCommentDialog(content) {
            ShareDialog.DialogBuilder(this)
                    .setContentText(R.string.delete_comment_tips)
                    .setContentTextColor(R.color.black)
                    .setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(25f), SizeUtils.dp2px(15f), SizeUtils.dp2px(25f))
                    .setLeftTextColor(R.color.color_ios_blue)
                    .setRightTextColor(R.color.color_ios_blue)
                    .setLeftText(R.string.cancel_delete_comment)
                    .setRightText(R.string.string_delete)
                    .setCallback(object : ShareDialog.ActionCallback {
                        override fun onInput(text: String?) {
                        }

                        override fun onConfirm() {
                            mFactory!!.deleteComment(response.id, response.level)
                        }

                        override fun onCancel() {
                        }
                    }).build().show()
        }.show(supportFragmentManager)
    }

    /**
     * Each call builds a new input view, whose reply text goes to addComment with the given reply
     * id and first-level id.
     */
    private fun showCommentView(name: String?, id: String?, firstId: String?) {
        val view = CommentView2(context, name)
        view.setReplyListener { _, s1 -> addComment(id, s1, firstId) }
        view.show()
    }

    /**
     * Reacts to follow changes for this page's media. The event is ignored while this activity is
     * on top; otherwise the button shows followed exactly when the local follow table has a row
     * for the media id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(event: MediaFollowEvent) {
        if (mediaBean == null) return
        if (TextUtils.equals(mediaBean!!.mediaId, event.mediaId)) {
            if (isTopActivity) return
            val followDao = AppDataBase.getInstance(context).mediaFollowDao()
            follow_btn.setFollowed(followDao.findByMediaId(event.mediaId) != null)
        }
    }

    /**
     * Same fields as pageInfoBean plus SourceTypeHolder.sourceType; used only when opening the
     * comments page. Without a mediaBean, both return an empty bean.
     */
    private fun getPageInfo(): PageInfoBean {
        val bean = PageInfoBean()
        if (mediaBean != null) {
            bean.id = mediaBean!!.id
            bean.contentType = mediaBean!!.contentType
            bean.title = mediaBean!!.title
            bean.url = mediaBean!!.url
            bean.publishTime = mediaBean!!.publishTime
            bean.mediaId = mediaBean!!.mediaId
            bean.sourceType = SourceTypeHolder.sourceType
        }
        return bean
    }

    /**
     * Built anew on every read, so each report gets a fresh snapshot of mediaBean and changes made
     * to a returned bean are not kept.
     */
    private val pageInfoBean: PageInfoBean
        get() {
            val bean = PageInfoBean()
            if (mediaBean != null) {
                bean.id = mediaBean!!.id
                bean.url = mediaBean!!.url
                bean.title = mediaBean!!.title
                bean.publishTime = mediaBean!!.publishTime
                bean.mediaId = mediaBean!!.mediaId
                bean.contentType = mediaBean!!.contentType
            }
            return bean
        }


    /**
     * praiseState 1 removes the praise; any other value adds it and plays the like animation. The
     * bar and count change only when the presenter reports success through postEvent, and the flag
     * passed on is true for adds.
     */
    private fun addCancelPraise(praiseState: Int) {
        val params = AddPraiseParams()
        params.contentId = mediaBean!!.id
        params.userId = UserManager2.getInstance().userId
        if (praiseState == 1) {
            presenter.mediaDelPraise(params)
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.buildParams(mediaBean!!))
        } else {
            presenter.mediaAddPraise(params)
            lottieAnimationView.visibility = View.VISIBLE
            lottieAnimationView.playAnimation()
            if (mediaBean != null)
                AppStatisticUtils.getInstance().like(StatisticParamsUtils.buildParams(mediaBean!!))
        }
        PageInfoUtils.reportWithFlag(praiseState != 1, pageInfoBean)
    }

    /**
     * Applies a confirmed praise change: addPraise adjusts mediaBean's count, the bar is redrawn,
     * and a StateEvent with the new count and state is posted for other subscribers of the same
     * content id.
     */
    private fun postEvent(isPraise: Boolean, praiseState: Int) {
        mediaBean!!.addPraise(isPraise)
        mediaBean!!.isPraise = praiseState
        mBottomBar.updatePraise(mediaBean!!.praiseCount, praiseState, mediaBean!!.openPraise)
        val event = StateEvent()
        event.praiseCount = mediaBean!!.praiseCount
        event.id = mediaBean!!.id
        event.praiseState = praiseState
        EventBus.getDefault().post(event)
    }

    /**
     * The reply arrives in handleContentDetail, or on failure in handleError under the
     * RequestMediaContentDetailLogic name.
     */
    private fun getMediaDetail() {
        val params = MediaContentDetailParams()
        params.contentId = mediaBean!!.id
        params.cId = cId
        presenter.requestContentDetail(params)

    }

    /**
     * Asks for 5 related items for this content with an empty channel id; the result returns
     * through handleRelatedContent(NewsContentResult).
     */
    private fun getRelatedContent() {
        val params = GetRelatedRecomListParams()
        params.setAppId(AppInfo2.getAppId())
        params.setChannelId("")
        params.setDeviceId(AppInfo2.getDeviceId())
        params.setPageSize(5)
        params.setUserId(UserManager2.getInstance().userId)
        params.setContentId(mediaBean!!.id)
        presenter.requestRelatedContent(params)
    }

    /**
     * Central refresh after the detail request: mediaBean is replaced with the server's copy,
     * every section is redrawn from it, and getCommentList starts the first comment page.
     * Load-more is enabled only if the comment container is visible at this moment.
     */
    override fun handleContentDetail(mediaBean: MediaBean?) {
        emptyView.setErrorType(4)
        this.mediaBean = mediaBean
        mRefreshLayout.setEnableLoadMore(llCommentContainer.visibility == View.VISIBLE)
        PageInfoUtils.reportMarked(pageInfoBean)
        AppStatisticUtils.getInstance().addVisitNewsId(this.mediaBean!!.id)

        // With the countdown read reward on, the read is recorded by the integral task of initData.
        if (AppFeatureSwitch.isVideoNewsNeedReadPoint() && !AppFeatureSwitch.isCountDownReadReward()) {
            AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.buildParams(this.mediaBean!!))
        }
        commentCount = this.mediaBean!!.commentCount
        mIvVipLogo.visibility = if (this.mediaBean!!.isVipAuthentication == 1) View.VISIBLE else View.GONE
        // When UserManager2 already holds this media id, the follow button is hidden; otherwise it
        // shows only for fromSameSite beans and reflects isSubScribe.
        if (!UserManager2.getInstance().containsMediaId(mediaBean!!.mediaId)) {
            follow_btn.visibility = if (mediaBean.fromSameSite()) View.VISIBLE else View.GONE
            follow_btn.setFollowed(this.mediaBean!!.isSubScribe == 1)
        } else {
            follow_btn.visibility = View.GONE
        }
        handleBottomBar(this.mediaBean!!.isCollect, this.mediaBean!!.praiseCount, this.mediaBean!!.isPraise, this.mediaBean!!.openPraise, this.mediaBean!!.isShield, this.mediaBean!!.isComment)
        handleMediaSubscribeInfo(this.mediaBean!!.longTitle, this.mediaBean!!.description, this.mediaBean!!.mediaHeadImg, this.mediaBean!!.sourceName, this.mediaBean!!.publishTime)
        // The player is built here only if initData could not build it, so one launch never sets
        // it up twice.
        if (!isAddUrl)
            initVideoPlayer()
        // The else branch repeats, for an empty list, the hide and delayed visibility steps of
        // handleRelatedContent.
        if (mediaBean.relatedContentList != null && !mediaBean.relatedContentList.isEmpty()) {
            handleRelatedContent(mediaBean.relatedContentList)
        } else {
            rlRelatedContent.visibility = View.GONE
            recyclerviewAbout.visibility = View.GONE
            llCommentContainer.postDelayed({
                if (llCommentContainer != null && this.mediaBean != null) {
                    llCommentContainer.visibility = if (this.mediaBean!!.isComment == 0 && this.mediaBean!!.isShield == 1) View.GONE else View.VISIBLE
                }
            }, 100)
        }

        handleTopicList(mediaBean.relatedTopicList)
        getCommentList()

        // 打赏
        if (this.mediaBean!!.isReward == 0 || AppThemeInstance.getInstance().payAbility == 0) {
            // Reached when either the item disallows rewards or payAbility is 0; the section shows
            // only when both values are non-zero.
            rl_reward.visibility = View.GONE
        } else {
            rl_reward.visibility = View.VISIBLE
        }

        NewsPropertiesHelper.fetchReadCount(NewsItemBean(this.mediaBean!!.id, this.mediaBean!!.contentType))
    }

    /**
     * One decimal place in the default locale. Example: 12345 / 10000.0 = 1.2345, which formats as
     * "1.2".
     */
    fun format(value: Double): String {
        return String.format("%.1f", value)
    }

    /**
     * Shows supporters' avatars and a count line when the bean lists reward users. Counts above
     * 10000 are shown in units of ten thousand with one decimal, so 25000 gives "2.5" before the 万
     * suffix, while exactly 10000 is shown as "10000" with the plain suffix.
     */
    private fun setAppreciates() {
        if (mediaBean != null) {
            rl_reward.visibility = View.VISIBLE
            if (mediaBean!!.rwdUserList != null && mediaBean!!.rwdUserList.size > 0) {
                base_appreciates_layout.visibility = View.VISIBLE
                val list = ArrayList<String>()
                for (bean: RwdUserBean in mediaBean!!.rwdUserList) {
                    list.add(bean.headImg)
                }
                appreciates_layout.setUrls(list)
                val rewardCount = mediaBean!!.rewardCount
                val text = if (rewardCount > 10000) format(rewardCount / 10000.0) + "万人已支持"
                else rewardCount.toString() + "人已支持"
                appreciates_tv.text = text
            }
        }
    }

    /**
     * Server-confirmed follow: the state and button are set to followed, matching the flip already
     * made in onViewClicked.
     */
    override fun handleFollowMedia(response: CommonResponse?) {
        mediaBean!!.isSubScribe = 1
        follow_btn.setFollowed(true)
    }

    override fun handleDelMedia(response: CommonResponse?) {
        mediaBean!!.isSubScribe = 0
        follow_btn.setFollowed(false)
    }

    override fun handleRelatedContent(result: NewsContentResult?) {
        handleRelatedContent(result!!.list)
    }

    /**
     * Each response advances pageNum by one, so the next load-more asks for the following page.
     * Once pageNum reaches response.pages, load-more closes; with pages = 3, the response for page
     * 3 closes it. Page 1 replaces the list, later pages append, and an empty page keeps any
     * existing rows, showing the empty text only when the adapter has none.
     */
    override fun handleMComments(response: MNewsCommentListResponse) {
        if (mediaBean != null) mAdapter.setIsComment(mediaBean!!.isComment)

        mRefreshLayout.finishLoadMore()
        if (pageNum >= response.pages) {
            mRefreshLayout.finishLoadMoreWithNoMoreData()
            mRefreshLayout.setEnableLoadMore(false)
        }
        if (response.list != null && response.list.size > 0) {
            recyclerViewComment.visibility = View.VISIBLE
            tvNoComment.visibility = View.GONE
            mAdapter.updateList(pageNum == 1, response.list)
            if (pageNum == 1) mRefreshLayout.finishRefresh()
        } else {
            if (mAdapter.itemCount > 0) {
                tvNoComment.visibility = View.GONE
                recyclerViewComment.visibility = View.VISIBLE
            } else {
                recyclerViewComment.visibility = View.GONE
                tvNoComment.visibility = View.VISIBLE
            }
        }
        pageNum++
    }

    override fun handleMChildComments(response: MNewsCommentListResponse?, position: String?) {
    }

    /**
     * On a first-level comment success under shielding, only the toast shows. Otherwise the
     * returned comment goes to the top of the list, the empty text gives way to the list if it was
     * empty, and the keyboard closes.
     */
    override fun addMCommentSuccess(message: String?, response: MNewsCommentResponse?) {
        ToastUtils2.show(message)
        if (mediaBean!!.isShield == 1) {
            return
        }
        if (mAdapter.dataList.isEmpty()) {
            recyclerViewComment.visibility = View.VISIBLE
            tvNoComment.visibility = View.GONE
        }
        mAdapter.add(0, response)
        mAdapter.notifyDataSetChanged()
        showKeyboard(false)
    }

    /**
     * i is used as the new praise count and s as the comment id; i1 is not read.
     */
    override fun praiseSuccess(i: Int, i1: Int, s: String?) {
        changePraise(s, i, 1)
    }

    override fun delPraiseSuccess(i: Int, i1: Int, s: String?) {
        changePraise(s, i, 0)
    }

    override fun addMCommentSuccess(s: String?) {
        ToastUtils2.show(s)
    }

    override fun addMCommentFailure(code: Int, message: String?) {
        ToastUtils2.show(message)
    }

    /**
     * Raises the total and updates the parent row's inline replies: the new reply goes first, and
     * when the parent already had 2 or more replies, the entry at index 1 is dropped first.
     * Example: replies [a, b] with childNum 2 become [new, a] with childNum 3.
     */
    override fun addMChildCommentSuccess(message: String?, replyId: String?, response: MNewsCommentResponse?) {
        ToastUtils2.show(message)
        commentCount++
        mBottomBar.setCommentNum(commentCount)
        for (i in 0 until mAdapter.dataList.size) {
            val response1 = mAdapter.dataList[i]
            if (TextUtils.equals(response1.id, replyId)) {
                val list = response1.list
                val childNum = response1.childNum
                if (childNum >= 2) {
                    list.removeAt(1)
                }
                list.add(0, response)
                response1.list = list
                response1.childNum = childNum + 1
                mAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * A TextCount with count 1 removes the top-level row whose id equals its text; any other count
     * reloads page 1 after 500 ms. A null event, blank text or empty list ends the handler without
     * change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(textCount: TextCount?) {
        if (textCount == null) {
            return
        }
        val s = textCount.text
        if (TextUtils.isEmpty(s)) {
            return
        }
        if (mAdapter.dataList == null || mAdapter.dataList.isEmpty()) {
            return
        }
        if (textCount.count == 1) {
            var i = 0
            var childNum = 0
            while (i < mAdapter.dataList.size) {
                val response = mAdapter.getItem(i) as MNewsCommentResponse
                if (TextUtils.equals(response.id, s)) {
                    childNum = response.childNum
                    break
                }
                i++
            }
            // no comment with this id
            if (i >= mAdapter.dataList.size) {
                i = -1
            }
            if (i >= 0) {
                mAdapter.removeAt(i)
                if (mAdapter.dataList.isEmpty()) {
                    tvNoComment.visibility = View.VISIBLE
                    recyclerViewComment.visibility = View.GONE
                }
                // The removed comment takes its replies with it. Example: a total of 10, less one
                // comment with 3 replies, leaves 6.
                commentCount = commentCount - 1 - childNum
                mBottomBar.setCommentNum(commentCount)
            }
        } else {
            mRefreshLayout.postDelayed({ onRefresh(mRefreshLayout) }, 500)
        }
    }

    override fun handleAddPraise(bean: NewsPraiseBean?) {
        postEvent(true, 1)
    }

    override fun handleDelPraise(bean: NewsPraiseBean?) {
        postEvent(false, 0)
    }

    override fun handleAddCollect(bean: NewsCollectBean?) { // 显示收藏
        mBottomBar.setIsCollect(1)
        ToastUtils2.show(getString(R.string.coll_success))
        if (mediaBean == null) {
            return
        }
        // Other subscribers of AddCollectionEvent receive this content id once the collect has
        // succeeded.
        EventBus.getDefault().post(AddCollectionEvent(mediaBean!!.id))
    }

    override fun handleArticlesTxtInfo(response: GetArticlesTxtInfoResponse?) {
    }

    override fun handleDelCollect(bean: NewsCollectBean?) {
        mBottomBar.setIsCollect(0)
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(mediaBean!!.id))
    }

    /**
     * The cast narrows to MediaContentDetailPresenter; a non-null presenter of any other type
     * makes it throw.
     */
    override fun setPresenter(presenter: MediaContentDetailWrapper.Presenter?) {
        this.presenter = presenter as MediaContentDetailPresenter?
    }

    /**
     * Matches the failing logic by class name, ignoring case. A detail failure shows the error
     * layout only when no playUrl was known, because the player is already set up otherwise.
     * Collect, comment and praise failures show the message, and any other logic name is ignored.
     */
    override fun handleError(success: Boolean, logicName: String, code: Int, message: String?) {
        if (logicName.equals(RequestMediaContentDetailLogic::class.java.name, ignoreCase = true)) {
            if (!isAddUrl) {
                emptyView.setErrorType(1)
            }
            return
        }
        if (AddCollectLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(message)
            return
        }
        if (CancelCollectLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(message)
            return
        }
        if (AddCommentLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(message)
            return
        }
        if (logicName.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(message)
            return
        }
        if (logicName.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(message)
            return
        }
    }


    override fun handleErrorMsg(code: Int, message: String?) {
        ToastUtils2.show(message)
    }

    /**
     * Both spinners stop so a failed comment page does not stay loading, then the list or the
     * empty text is shown depending on whether rows already exist.
     */
    override fun handleRequestError(s: String?, code: Int) {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
        ToastUtils2.show(s)
        if (mAdapter.itemCount > 0) {
            tvNoComment.visibility = View.GONE
            recyclerViewComment.visibility = View.VISIBLE
        } else {
            recyclerViewComment.visibility = View.GONE
            tvNoComment.visibility = View.VISIBLE
        }
    }

    /**
     * The shared player resumes only if it was playing at the last pause and still carries this
     * class's tag; page entry is then recorded, and the reward ring restarts if it is still
     * showing.
     */
    override fun onResume() {
        super.onResume()
        if (isPlaying && VideoManager.getInstance().playTag == getVideoPlayerTag()) {
            VideoManager.resumeVideo()
        }

        if (mediaBean != null) {
            NewsBehaviorManager.getInstance().setPageName("NewsView")
            val statEvent = ContentStatEvent()
            statEvent.contentId = mediaBean!!.id
            statEvent.title = mediaBean!!.title
            statEvent.url = mediaBean!!.url
            statEvent.publishTime = mediaBean!!.publishTime
            statEvent.channelId = mediaBean!!.channelId
            statEvent.coverImage = mediaBean!!.coverImg_s
            NewsBehaviorManager.getInstance().recordPageEnter(statEvent)
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.buildParams(mediaBean!!))
        }
        if (rewardCountDownRing.visibility == View.VISIBLE) {
            rewardCountDownRing.resume()
        }
    }

    /**
     * Pull-to-refresh reloads comments from page 1, and handleMComments then replaces the list.
     */
    override fun onRefresh(@NonNull refreshLayout: RefreshLayout) {
        pageNum = 1
        getCommentList()
    }

    /**
     * Sends the current page with pageSize. When the content is shielded or mediaBean is missing,
     * no request is made: the empty text shows and both spinners stop.
     */
    private fun getCommentList() {
        if (mediaBean != null && mediaBean!!.isShield == 0) {
            val mQueryCommentsParams = MQueryCommentsParams()
            mQueryCommentsParams.id = mediaBean!!.id
            mQueryCommentsParams.pageNum = pageNum
            mQueryCommentsParams.pageSize = pageSize
            mFactory!!.queryComments(mQueryCommentsParams)
        } else {
            tvNoComment.visibility = View.VISIBLE
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.finishRefresh()
        }
    }

    /**
     * Uses pageNum as the previous response left it, which already points at the next page.
     */
    override fun onLoadMore(@NonNull refreshLayout: RefreshLayout) {
        getCommentList()
    }

    /**
     * Opens the comments page with the current total and the page info that includes the source
     * type.
     */
    private fun gotoCommentDetail() {
        val bean = CommentActionBean()
        bean.mediaBean = mediaBean
        bean.commentTotal = commentCount
        NavigationUtils.openMyComments(bean, activity, getPageInfo())
    }

    /**
     * The playing state is captured whatever the tag, but the player is paused only when it
     * carries this class's tag; pageEnd measures from enterTime.
     */
    override fun onPause() {
        super.onPause()
        val videoManager = VideoManager.getInstance()
        isPlaying = videoManager.isPlaying
        if (isPlaying && videoManager.playTag == getVideoPlayerTag()) {
            VideoManager.pauseVideo()
        }
        if (mediaBean != null) {
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildParams(mediaBean!!))
            val statEvent = ContentStatEvent()
            statEvent.contentId = mediaBean!!.id
            statEvent.title = mediaBean!!.title
            statEvent.url = mediaBean!!.url
            statEvent.publishTime = mediaBean!!.publishTime
            statEvent.channelId = mediaBean!!.channelId
            statEvent.coverImage = mediaBean!!.coverImg_s
            NewsBehaviorManager.getInstance().recordPageExit(statEvent)
        }
        if (rewardCountDownRing.visibility == View.VISIBLE) {
            rewardCountDownRing.pause()
        }
    }

    /**
     * Drops the visited id, tears down the comment presenter, and releases the player only when it
     * carries this class's tag; the ring is cancelled only while it is visible.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaBean != null) {
            AppStatisticUtils.getInstance().removeVisitNewsId(mediaBean!!.id)
        }
        mFactory?.destroy()
        if (VideoManager.getInstance().playTag == getVideoPlayerTag()) {
            VideoManager.releaseVideoPlayer()
        }
        if (rewardCountDownRing.visibility == View.VISIBLE) {
            rewardCountDownRing.cancel()
        }
    }

    /**
     * If VideoManager handles the back press, nothing else runs; otherwise the player is released
     * and the duration since enterTime is reported before the normal back handling.
     */
    override fun onBackPressed() {
        if (VideoManager.handleBackPressed(this)) {
            return
        }
        VideoManager.releaseVideoPlayer()
        PageInfoUtils.reportWithDuration(pageInfoBean, 1.0, enterTime)
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps the new intent and starts the comments again at page 1; then runs the whole setup
        // again, including view binding and injection from getIntent().
        setIntent(intent)
        pageNum = 1
        initData()
    }
}
