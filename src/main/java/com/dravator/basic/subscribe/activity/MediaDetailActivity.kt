/*
 * Shows one media account's detail page: a header with logo, name, rank, signature, description,
 * counts and follow, ask and letter buttons, and below it a tab strip bound to a ViewPager of
 * fragments. initData binds the views and sets up the pager and indicator with empty lists.
 * getIntentData then calls loadMediaInfo, which asks the presenter for the account; the answer
 * arrives in handleMediaInfo, which fills the header and calls initIndicator. initIndicator either
 * fills mFragments and titles directly or requests a channel list that lands in
 * handleChannelListByCode; both paths end in initMagicIndicator. mFragments and titles are
 * parallel lists, so each add to one must be paired with an add to the other, or tab i shows the
 * wrong page.
 */
package com.dravator.basic.subscribe.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.ScaleTransitionPagerTitleView
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.ChannelFragmentFactory
import com.dravator.basic.core.utils.MagicIndicatorBinder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.comment.ShrinkHtmlTextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoByCodeLogic
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoLogic
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionByMediaParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionByCodeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean
import com.dravator.basic.dao.model.response.user.MediaServiceBean
import com.dravator.basic.dao.presenter.subscribe.GetMediaInfoPresenter
import com.dravator.basic.dao.wrapper.subscribe.GetMediaInfoWarpper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter
import com.dravator.basic.subscribe.adapter.SubscribeFragmentAdapter
import com.dravator.basic.subscribe.fragment.MediaLiveListFragment
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment
import com.dravator.basic.subscribe.fragment.ServicePrivateLettersFragment
import com.dravator.basic.subscribe.widget.BoldPagerTitleView
import com.dravator.luck.picture.lib.tools.ScreenUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.math.abs
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import app.api.SubscribeMediaApi
import app.helper.AppFeatureSwitch
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.player.VideoManager

/**
 * 描述: 号主详情
 */
@Route(path = "/subscribe/MediaDetailActivity")
class MediaDetailActivity : BaseActivity<GetMediaInfoPresenter>(), GetMediaInfoWarpper.View {
    /**
     * Public field so the ARouter injector can write it from the "mediaId" extra. getIntentData
     * overwrites it, and handleMediaInfo replaces it with the id the server returns.
     */
    @JvmField
    @Autowired
    var mediaId: String? = null
    private lateinit var mEmptyLayout: EmptyLayout
    private lateinit var mEmptyLayoutContainer: LinearLayout
    private lateinit var mIcBack: View
    private lateinit var mIcBlackBack: View
    private lateinit var detailTitle: TextView
    private lateinit var mediaFocusIcon: TextView
    private lateinit var mediaShareIcon: ImageView
    private lateinit var personalLetters: TextView
    private lateinit var mIndicator: MagicIndicator
    private lateinit var mViewPager: ViewPager
    private lateinit var mAppBarLayout: AppBarLayout
    private lateinit var userIntroduction: NestedScrollView
    private lateinit var personalHeadImg: ImageView
    private lateinit var personaQuestionBtn: TextView
    private lateinit var personalName: TextView
    private lateinit var vipImg: ImageView
    private lateinit var personalRank: TextView
    private lateinit var expandableText: ShrinkHtmlTextView
    private lateinit var tvFansCount: TextView
    private lateinit var tvContentCount: TextView
    private lateinit var tvPersonalSign: TextView
    private lateinit var fragmentAdapter: SubscribeFragmentAdapter
    private lateinit var layout_more_question: View
    private lateinit var tv_more_question: TextView
    private lateinit var rv_first_question: RecyclerView
    private lateinit var mToolbar: Toolbar
    /**
     * Null until handleMediaInfo runs. Click handlers return early while it is null, but
     * initShare, initIndicator, buildFragments and handleChannelListByCode dereference it with !!,
     * so they must only run after a successful load.
     */
    private var mInfoBean: MediaBean? = null
    /**
     * The pages behind the tabs. They are kept index for index with titles and handed to
     * fragmentAdapter in initMagicIndicator.
     */
    private var mFragments: MutableList<Fragment?> = ArrayList()
    /**
     * A copy of the account's service list, filled in handleMediaInfo. initIndicator builds one
     * tab per entry when the account has no category list.
     */
    private var mServiceListBeanList = mutableListOf<MediaServiceBean>()
    /**
     * True when the logged-in user's media ids include this account. It picks the 1 or 0 flag
     * passed to list fragments, and it hides the follow, ask and letter buttons.
     */
    private var isSelf = false
    /**
     * Local fan count, taken from subscribeCount on load and then moved by plus or minus one on
     * each follow change, without reloading.
     */
    private var funsCount = 0
    private var contentCount = 0
    /**
     * Set by buildFragments whenever a MESSAGE service appears, even if no tab is added for it.
     * initMagicIndicator combines it with tabTag.
     */
    private var hasOpenMessage = false
    private lateinit var empty_view_no_service: EmptyLayout
    private lateinit var mediaCommonAdapter: MediaCommonAdapter<Any?>
    private lateinit var ll_title_container: LinearLayout
    private var titles: MutableList<String?> = ArrayList()
    private lateinit var nestedScrollView: NestedScrollView
    /**
     * When true, the "mediaId" extra is a media code, and loading goes through getMediaInfoByCode
     * instead of getMediaInfo.
     */
    private var isFromDoctor = false
    private var mediaCode: String? = null
    /**
     * Index read from the "media_position" extra, -1 when absent. It is sent back in every
     * MediaFollowEvent.
     */
    private var position = 0
    /**
     * Price from the QUESTION service's "questionPrice" rule. It is passed on to the ask screen
     * and stays null if no such rule exists.
     */
    private var questionPrice: String? = null
    /**
     * Theme-dependent drawable, set in judgeTheme. It is used as the placeholder and the error
     * image for the header background.
     */
    private var themeBgId = 0
    private lateinit var rlViewPager: RelativeLayout
    private lateinit var ivHeadBg: ImageView
    private lateinit var flNonPublic: FrameLayout
    /**
     * Read from the "MESSAGE" extra. Only the exact value "MESSAGE" makes initMagicIndicator open
     * the last tab.
     */
    private var tabTag: String? = null
    private lateinit var commonNavigator: CommonNavigator

    /**
     * 是否取消订阅成功
     */
    @JvmField
    var isCancelSubscribeSuc = false
    /**
     * Result code 1, returned through setResult when the user leaves after unfollowing.
     */
    @JvmField
    val CANCEL_SUBSCRIBE_SUC = 1
    /**
     * True when the account's groupCode equals the report collection code chosen in
     * handleMediaInfo.
     */
    private var isReportCollection = false

    /**
     * Injected from the "sourceType" extra. When the extra is absent, the injector keeps the
     * current value, which is 0.
     */
    @JvmField
    @Autowired
    var sourceType = 0

    override fun getContentView(): Int {
        return R.layout.activity_media_detail
    }

    /**
     * The order of these steps matters. bindView assigns every lateinit view, so it must come
     * first. judgeTheme sets themeBgId before handleMediaInfo reads it. initTab creates
     * fragmentAdapter and commonNavigator, which the async callbacks fill later. The flag set on
     * the last step is cleared again in onDestroy.
     */
    override fun initData() {
        val root: View = rootView
        bindView(root)
        // fullScreen returns true, so the content starts under the status bar. Padding by its
        // height keeps the empty state visible below it.
        mEmptyLayoutContainer.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        StatusBarUtils.setToolbarPadding(this, mToolbar)
        StatusBarUtils.setStatusBarLightMode(this)
        judgeTheme()
        setAppBarListener()
        initTab()
        getIntentData()
        CoreApplication.getGsInstance().setMediaDetailNewsListData(true)
    }

    /**
     * Both the indicator and the pager start with zero items, because titles and mFragments are
     * still empty. initMagicIndicator refreshes them once data arrives.
     */
    private fun initTab() {
        // On the site where isPanZhiHua is true, tabs are aligned to the start. Everywhere else
        // they are centered.
        if (isPanZhiHua()) {
            ll_title_container.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            ll_title_container.gravity = Gravity.CENTER_HORIZONTAL
        }
        commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = mCommonNavAdapter
        mIndicator.navigator = commonNavigator
        fragmentAdapter = SubscribeFragmentAdapter(supportFragmentManager)
        fragmentAdapter.replaceFragments(mFragments)
        mViewPager.adapter = fragmentAdapter
        MagicIndicatorBinder.bind(mIndicator, mViewPager)
    }

    /**
     * The offset passed in grows more negative as the app bar collapses. For example, with
     * totalScrollRange 300, an offset of -260 passes 260 > 250, so the title and an opaque toolbar
     * appear. An offset of -200 keeps the toolbar transparent and the title hidden.
     */
    private fun setAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // Left empty on purpose; only the offset callback drives the toolbar.
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: AppBarStateChangeListener.State?
            ) {
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                if (abs(i) > appBarLayout.totalScrollRange - 50) {
                    detailTitle.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_media_detail_name
                        )
                    )
                    detailTitle.visibility = View.VISIBLE
                    mToolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.login_register_bg
                        )
                    )
                } else {
                    detailTitle.visibility = View.GONE
                    mToolbar.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        })
    }

    private fun isPanZhiHua(): Boolean {
        return SiteConfig.isSiteOption33()
    }

    /**
     * The tab count comes from titles, not from mFragments. That is why the two lists must stay
     * the same length.
     */
    private val mCommonNavAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // On that site no underline indicator is drawn at all.
            if (isPanZhiHua()) {
                return null
            }
            val indicator = LinePagerIndicator(activity)
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            // In MODE_EXACTLY the line keeps this fixed width of 80 instead of stretching to the
            // width of the title.
            indicator.lineWidth =
                80f
            indicator.lineHeight =
                10f
            indicator.setColors(
                if (AppThemeInstance.getInstance().isBlueOrSolemnHome)
                    ContextCompat.getColor(activity, R.color.color_theme_blue)
                else
                    ContextCompat.getColor(activity, R.color.color_theme_red)
            )
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            return indicator
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView? {
            // The same check as isPanZhiHua. That site gets a bold title inside a badge container,
            // with black_80 as the normal color and black as the clip color.
            if (SiteConfig.isSiteOption33()) {
                val titleContainer =
                    BadgePagerTitleView(context)
                val title = BoldPagerTitleView(context)
                title.setEnableBold(true)
                title.text = titles[i]
                title.setTextColor(getColor(R.color.black_80))
                title.setClipColor(Color.BLACK)
                title.setOnClickListener { selectTab(i, it) }
                titleContainer.setInnerPagerTitleView(title)
                return titleContainer
            }
            val simplePagerTitleView = ScaleTransitionPagerTitleView(activity)
            // On the tablet-compatible font switch, the size comes from the sp_16 dimension
            // resource. Otherwise it is a fixed 16 dip.
            if (AppFeatureSwitch.isFontSizeCompatibleTablets()) {
                simplePagerTitleView.textSize = DensityUtils2.getDimension(context, R.dimen.sp_16).toFloat()
            } else {
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            }
            simplePagerTitleView.setNormalColor(
                ContextCompat.getColor(
                    activity,
                    R.color.common_title
                )
            )
            simplePagerTitleView.setSelectedColor(
                if (AppThemeInstance.getInstance().isBlueOrSolemnHome)
                    ContextCompat.getColor(activity, R.color.color_theme_blue)
                else
                    ContextCompat.getColor(activity, R.color.color_theme_red)
            )
            simplePagerTitleView.text = titles[i]
            simplePagerTitleView.setOnClickListener { selectTabFromView(i, it) }
            return simplePagerTitleView
        }

        private fun selectTab(i: Int, view: View) {
            // The false argument jumps to the page without a smooth scroll animation.
            mViewPager.setCurrentItem(i, false)
        }

        private fun selectTabFromView(i: Int, view: View) {
            mViewPager.setCurrentItem(i, false)
        }
    }

    /**
     * Must run before any other method touches a view field, because all of them are lateinit and
     * are assigned only here. It also wires the click handlers and the first-question adapter.
     */
    private fun bindView(view: View) {
        mIndicator = view.findViewById(R.id.qa_personal_titles)
        mViewPager = view.findViewById(R.id.viewpager)
        mAppBarLayout = view.findViewById(R.id.app_bar)
        userIntroduction = view.findViewById(R.id.sv_user_introduction)
        mEmptyLayout = view.findViewById(R.id.empty_view)
        mEmptyLayoutContainer = view.findViewById(R.id.empty_container)
        personalHeadImg = view.findViewById(R.id.qa_personal_img)
        personaQuestionBtn = view.findViewById(R.id.qa_personal_question)
        personalName = view.findViewById(R.id.qa_personal_name)
        vipImg = view.findViewById(R.id.vip_img)
        personalRank = view.findViewById(R.id.qa_personal_post)
        expandableText = view.findViewById(R.id.tv_expandable_content)
        layout_more_question = view.findViewById(R.id.layout_more_question)
        tv_more_question = view.findViewById(R.id.tv_more_question)
        rv_first_question = view.findViewById(R.id.rv_first_question)
        detailTitle = view.findViewById(R.id.title)
        personalLetters = view.findViewById(R.id.qa_personal_letters)
        mediaFocusIcon = view.findViewById(R.id.media_focus_icon)
        mediaShareIcon = view.findViewById(R.id.media_share_icon)
        tvFansCount = view.findViewById(R.id.tv_fans_count)
        tvContentCount = view.findViewById(R.id.tv_content_count)
        tvPersonalSign = view.findViewById(R.id.tv_personal_sign)
        mToolbar = view.findViewById(R.id.qa_personal_toolbar)
        ll_title_container = view.findViewById(R.id.ll_title_container)
        empty_view_no_service = view.findViewById(R.id.empty_view_no_service)
        nestedScrollView = view.findViewById(R.id.nested_scrollView)
        flNonPublic = view.findViewById(R.id.fl_non_public)
        rlViewPager = view.findViewById(R.id.rl_view_pager)
        ivHeadBg = view.findViewById(R.id.iv_head_bg)
        mIcBack = view.findViewById(R.id.ic_back)
        mIcBlackBack = view.findViewById(R.id.ic_black_back)
        mIcBack.setOnClickListener { v: View -> onClick(v) }
        mIcBlackBack.setOnClickListener { v: View -> onClick(v) }
        mediaFocusIcon.setOnClickListener { v: View -> onClick(v) }
        mediaShareIcon.setOnClickListener { v: View -> onClick(v) }
        personalLetters.setOnClickListener { v: View -> onClick(v) }
        personaQuestionBtn.setOnClickListener { v: View -> onClick(v) }
        tv_more_question.setOnClickListener { v: View -> onClick(v) }
        // Media type 111 is also the questionFrom value this screen passes elsewhere.
        // getFirstQuestion fills this adapter with at most one row.
        mediaCommonAdapter = MediaCommonAdapter<Any?>(this)
        mediaCommonAdapter.setMediaType(111)
        rv_first_question.adapter = mediaCommonAdapter
        mediaCommonAdapter.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun itemClick(position: Int, data: Any, itemView: View) {
                // The VideoManager record player is released before leaving for another screen.
                VideoManager.releaseRecordPlayer()
                val recordBean: SubscribeQABean = data as SubscribeQABean
                // A paid question (price > 0) whose siteId differs from the current site goes to
                // the other-site pay screen instead of the question detail.
                if (recordBean.price > 0 && !TextUtils.equals(
                        recordBean.siteId,
                        AppThemeInstance.getInstance().getSiteId()
                    )
                ) {
                    val bundle = Bundle()
                    bundle.putString("otherSite", recordBean.siteId)
                    NavigationUtils.navigateWithBundle("/news/OherSitePayActivity", bundle)
                    return
                }
                val bundle = Bundle()
                bundle.putString("id", recordBean.id)
                bundle.putString("mediaId", recordBean.mediaId)
                // Here position is the itemClick parameter, the clicked row, which shadows the
                // activity's position field.
                bundle.putInt("media_position", position)
                bundle.putInt("questionFrom", 111)
                NavigationUtils.navigateWithBundle("/subscribe/QuestionDetailActivity", bundle)
            }
        })
    }

    /**
     * Dispatches every click by view id. Each action except back and share needs a logged-in user
     * and otherwise opens login.
     */
    private fun onClick(v: View) {
        val activity: Activity = activity
        if (v.id == R.id.ic_back || R.id.ic_black_back == v.id) {
            onBackPressed()
        } else if (v.id == R.id.media_focus_icon) {
            if (UserManager2.getInstance().hasUserId()) {
                // Does nothing until handleMediaInfo has loaded the account.
                val info = mInfoBean ?: return
                // Disabled to block repeated taps. postEvent re-enables it on success, and
                // handleError re-enables it on failure.
                mediaFocusIcon.isEnabled = false
                val params = FollowMediaParams()
                params.mediaId = mediaId
                params.userId = UserManager2.getInstance().userId
                // isSubScribe 0 means not followed, so the tap follows. Any other value unfollows.
                if (info.isSubScribe == 0) {
                    presenter.addSubscribe(params)
                } else {
                    presenter.delSubscribe(params)
                }
                // Reports the action being taken, judged by the state before the tap: true for a
                // follow, false for an unfollow.
                PageInfoUtils.reportEventAction(info.isSubScribe == 0, 1, mediaId)
            } else {
                NavigationUtils.openLogin(activity)
            }
        } else if (v.id == R.id.qa_personal_question) {
            if (UserManager2.getInstance().hasUserId()) {
                val bundle = Bundle()
                bundle.putString("questionPrice", questionPrice)
                bundle.putString("mediaId", mediaId)
                bundle.putInt("questionFrom", 111)
                NavigationUtils.navigateWithActivity(
                    "/subscribe/InputQuestionActivity",
                    activity,
                    bundle
                )
            } else {
                NavigationUtils.openLogin(activity)
            }
        } else if (v.id == R.id.qa_personal_letters) {
            if (UserManager2.getInstance().hasUserId()) {
                val bundle = Bundle()
                bundle.putString("mediaId", mediaId)
                bundle.putInt("type", 211)
                NavigationUtils.navigateWithActivity(
                    "/subscribe/SendAndReplyMsgActivity",
                    activity,
                    bundle
                )
            } else {
                NavigationUtils.openLogin(activity)
            }
        } else if (v.id == R.id.media_share_icon) {
            if (null == mInfoBean) {
                return
            }
            initShare()
        } else if (v.id == R.id.tv_more_question) {
            val info = mInfoBean
            info ?: return
            // Passes whether the ask button is visible right now, so the list screen can match the
            // header.
            val isShowQuestionBtn = !(personaQuestionBtn.getVisibility() != View.VISIBLE)
            ARouter.getInstance()
                .build("/subscribe/QueryQuestionByMediaActivity")
                .withString("id", info.id)
                .withBoolean("isShowQuestionBtn", isShowQuestionBtn)
                .navigation()
        }
    }

    /**
     * Builds a temporary MediaBean only to feed ShareInfo.getShareInfo. mInfoBean must be
     * non-null; the share click checks this first.
     */
    private fun initShare() {
        val info = mInfoBean!!
        val shareInfo = ShareInfo.getShareInfo(MediaBean().also {
            it.url = info.visitUrl
            // That site appends a suffix string to the account name in the share title.
            if (SiteConfig.isSiteOption8()) {
                it.title = "${info.name}${getString(R.string.string_media_share_hz_title)}"
            } else {
                it.title = info.name
            }
            it.id = mediaId
            it.mediaId = mediaId
            it.contentType = 46
            // The description is two fixed strings with the app name between them.
            it.description = String.format(
                "%s%s%s",
                getString(R.string.string_media_share_describe1),
                getString(R.string.app_name),
                getString(R.string.string_media_share_describe2)
            )
        })
        ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
    }

    /**
     * Reads the follow state from the local mediaFollowDao row for mediaId, not from
     * mInfoBean.isSubScribe. No row means "not followed", and the button shows the follow text on
     * a theme-colored background.
     */
    private fun updateFollowBtnStatus() {
        val followedMedia = AppDataBase.getInstance(this).mediaFollowDao().findByMediaId(mediaId)
        if (followedMedia == null) {
            val btnText = getString(com.dravator.basic.core.R.string.string_add_follow)
            mediaFocusIcon.text = btnText
            mediaFocusIcon.setTextColor(getFollowTextColor())
            mediaFocusIcon.setBackgroundResource(
                if (AppThemeInstance.getInstance().isBlueOrSolemnHome) com.dravator.basic.core.R.drawable.shape_media_unfollow_bg_blue else com.dravator.basic.core.R.drawable.shape_media_unfollow_bg_red
            )
        } else {
            mediaFocusIcon.text = getString(R.string.string_followed)
            mediaFocusIcon.setTextColor(ContextCompat.getColor(this, R.color.theme_second_text_color))
            mediaFocusIcon.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.shape_media_followed_bg
                )
            )
        }
    }

    /**
     * Site option 56 uses the theme color for the follow text. Otherwise the text is white.
     */
    private fun getFollowTextColor(): Int {
        return if (SiteConfig.isSiteOption56()) {
            ContextCompat.getColor(
                this, if (AppThemeInstance.getInstance().isBlueOrSolemnHome) R.color.color_theme_blue else R.color.color_theme_red
            )
        } else ContextCompat.getColor(this, R.color.white)
    }

    /**
     * Adds one fallback tab whose channel paths are all built from the account code. The channel
     * id is copied only when the result has a non-empty one; otherwise it stays the empty string
     * from the constructor.
     */
    private fun addLatestRelativeNewsList(@Nullable result: ChannelListResult?) {
        val info = mInfoBean ?: return
        val channelBean = ChannelBean(
            "",
            "最新内容"
        )
        channelBean.channelType = 1
        channelBean.sourceType = "inner"
        channelBean.alias = info.code
        channelBean.jsonPath = String.format(
            "https://cdn.example/json/channel/%s/list.json",
            info.code
        )
        channelBean.carouselJsonPath = String.format(
            "https://cdn.example/json/carousel/%s.carouseljson",
            info.code
        )
        channelBean.styleCardJsonPath = String.format(
            "https://cdn.example/json/styleCard/%s.styleCardjson",
            info.code
        )
        channelBean.versionPath = String.format(
            "https://cdn.example/json/channel/%s/channelversion.channeljson",
            info.code
        )
        if (result != null && !TextUtils.isEmpty(result.id)) {
            channelBean.id = result.id
        }
        mFragments.add(ChannelFragmentFactory.createFragment(context, channelBean))
        titles.add(channelBean.name)
    }

    /**
     * Adds one news list tab for the account, using mode 113 and an empty category.
     */
    private fun addReporterRelativeNewsList() {
        val info = mInfoBean ?: return
        mFragments.add(
            MediaNewsListFragment.newInstance(
                if (isSelf) 1 else 0,
                info.id,
                "",
                113,
                "",
                ""
            )
        )
        titles.add("相关稿件")
    }

    /**
     * Pushes the current mFragments and titles to the pager and the indicator. Every tab-building
     * path ends here, except the empty case in handleChannelListByCode.
     */
    private fun initMagicIndicator() {
        // On that site, a report-collection account with exactly one tab gets that tab's title
        // replaced by a fixed label.
        if (isPanZhiHua() && isReportCollection) {
            if (titles != null && titles!!.size == 1) {
                titles!!.clear()
                titles!!.add("记者报道集")
            }
        }
        fragmentAdapter.replaceFragments(mFragments)
        commonNavigator.notifyDataSetChanged()
        // When a MESSAGE service exists and the launch asked for it, the pager opens on the last
        // tab. For example, with 3 titles the current item becomes 2.
        if (hasOpenMessage) {
            if (TextUtils.equals(tabTag, "MESSAGE")) {
                mViewPager.currentItem =
                    titles.size - 1
            }
        }

        // With no pages, the scroll view shows the no-service empty state and the tab container is
        // hidden.
        if (mFragments.isEmpty()) {
            nestedScrollView.visibility = View.VISIBLE
            ll_title_container.visibility = View.GONE
            empty_view_no_service.setErrorType(9)
        } else {
            nestedScrollView.visibility = View.GONE
            empty_view_no_service.visibility = View.GONE
            // Outside that site, a single tab hides the strip, because one tab needs no switching.
            if (!isPanZhiHua() && mFragments.size < 2) {
                mIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Loads the first page of the account's questions, including children, and keeps at most the
     * first item. The request is bound to the context's lifecycle. A success with an empty list
     * hides the "more questions" row, and errors are only printed. handleMediaInfo calls it only
     * on the isPanZhiHua site.
     */
    private fun getFirstQuestion(mediaId: String?) {
        val param = QueryQuestionByMediaParams()
        param.mediaId = mediaId
        param.pageNum = 1
        param.hasChild = 1

        RetrofitManager.getInstance().create(SubscribeMediaApi::class.java)
            .queryQuestionByMedia(param.getMapNotNull())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(context))
            .subscribe(object : Observer<QueryQuestionByCodeBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(queryQuestionByCodeBean: QueryQuestionByCodeBean) {
                    if (queryQuestionByCodeBean.isSuccess) {
                        val list: MutableList<SubscribeQABean> = ArrayList<SubscribeQABean>()
                        if (queryQuestionByCodeBean.list != null && queryQuestionByCodeBean.list.size > 0) {
                            list.add(queryQuestionByCodeBean.list[0] as SubscribeQABean)
                        }
                        mediaCommonAdapter.refreshData(true, list)
                        if (list.size > 0) {
                            layout_more_question.visibility = View.VISIBLE
                        } else {
                            layout_more_question.visibility = View.GONE
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Picks the header background drawable from the blue or red theme.
     */
    private fun judgeTheme() {
        themeBgId =
            if (AppThemeInstance.getInstance().isBlueOrSolemnHome) R.drawable.ic_media_bg_blue else R.drawable.ic_media_bg_red
    }

    /**
     * Two launch paths. A data URI supplies the id through its "id" query parameter; otherwise the
     * extras are read. With neither, nothing is loaded and the page stays empty.
     */
    private fun getIntentData() {
        val intent = intent
        if (intent != null && intent.data != null) {
            mediaId = intent.data!!.getQueryParameter("id")
            loadMediaInfo()
        } else if (intent != null && intent.extras != null) {
            // In the doctor path this also stores the code in mediaId. handleMediaInfo later
            // replaces it with the real id.
            mediaId = intent.getStringExtra("mediaId")
            tabTag = intent.getStringExtra("MESSAGE")
            isFromDoctor = TextUtils.equals(
                "doctor_detail",
                intent.getStringExtra("doctor_detail")
            )
            if (isFromDoctor) {
                mediaCode = intent.getStringExtra("mediaId")
            } else {
                mediaId = intent.getStringExtra("mediaId")
            }
            position = intent.getIntExtra("media_position", -1)
            loadMediaInfo()
        }
    }

    /**
     * An empty id, or an empty code in the doctor path, shows the closed-media message and sends
     * no request. Otherwise the presenter is asked with the current userId, and the answer arrives
     * in handleMediaInfo or handleError.
     */
    private fun loadMediaInfo() {
        if (isFromDoctor) {
            if (TextUtils.isEmpty(mediaCode)) {
                mEmptyLayout.setErrorMessage(
                    9,
                    getString(R.string.string_media_closed)
                )
                mEmptyLayoutContainer.visibility = View.VISIBLE
                return
            }
        } else {
            if (TextUtils.isEmpty(mediaId)) {
                mEmptyLayout.setErrorMessage(
                    9,
                    getString(R.string.string_media_closed)
                )
                mEmptyLayoutContainer.visibility = View.VISIBLE
                return
            }
        }
        if (isFromDoctor) {
            val param = GetMediaInfoByCodeParams()
            param.mediaCode = mediaCode
            param.userId = UserManager2.getInstance().userId
            presenter.getMediaInfoByCode(param)
        } else {
            val param = GetMediaInfoParams()
            param.mediaId = mediaId
            param.userId = UserManager2.getInstance().userId
            presenter.getMediaInfo(param)
        }
    }

    /**
     * Clears titles only; handleMediaInfo has already cleared mFragments. Media type 4 depends on
     * source. Empty source means no service. "2" means only the reporter tab. Anything else
     * triggers a channel request that finishes in handleChannelListByCode. Other types build tabs
     * from categoryList when categoryStatus is 1, and from the copied services otherwise.
     */
    private fun initIndicator(mediaId: String?) {
        if (TextUtils.isEmpty(mediaId)) {
            return
        }
        if (!titles.isEmpty()) titles.clear()
        val info = mInfoBean!!
        if (info.mediaType == 4) {
            if (TextUtils.isEmpty(info.source)) {
                empty_view_no_service.setErrorType(9)
                return
            } else if (TextUtils.equals(info.source, "2")) {
                addReporterRelativeNewsList()
                initMagicIndicator()
                return
            }
            val channelListParams = ChannelListParams()
            channelListParams.setCode(info.code)
            val myPresenter = presenter
            myPresenter.requestChannelListByCode(channelListParams)
            return
        } else {
            if (info.categoryStatus == 1) {
                val categoryList = info.categoryList
                if (categoryList != null && !categoryList.isEmpty()) {
                    for (item in categoryList) {
                        // Categories of type 1 map to services through buildFragments. Other types
                        // become a news list with mode 112, or a web page when linkUrl is set.
                        if (item.type == 1) {
                            buildFragments(item.serviceCode, item.name, item.id)
                        } else {
                            if (TextUtils.isEmpty(item.linkUrl)) {
                                mFragments.add(
                                    MediaNewsListFragment.newInstance(
                                        if (isSelf) 1 else 0,
                                        info.id,
                                        item.type.toString() + "",
                                        112,
                                        item.name,
                                        item.id
                                    )
                                )
                            } else {
                                val f =
                                    ARouter.getInstance().build("/main/UrlFragment")
                                        .withParcelable(
                                            "web_bean", WebBean(
                                                3,
                                                item.name,
                                                item.linkUrl
                                            )
                                        )
                                        .navigation() as BaseAbsFragment
                                mFragments.add(f)
                            }
                            // One title per page added in this branch, which keeps both lists in
                            // step.
                            titles.add(item.name)
                        }
                    }
                }
                initMagicIndicator()
            } else {
                for (item in mServiceListBeanList) {
                    buildFragments(item.code, item.name, item.id)
                }
                initMagicIndicator()
            }
        }
    }

    /**
     * 按服务编码生成页面：问政(QUESTION)、LIVE、在线客服(MESSAGE)，其余为新闻列表
     */
    private fun buildFragments(code: String?, name: String?, id: String?) {
        // LIVE tabs appear only for same-site accounts. MESSAGE tabs appear only when the owner
        // views their own same-site account, yet hasOpenMessage is set in every MESSAGE case. Any
        // other code becomes a news list with mode 111.
        val info = mInfoBean!!

        if (TextUtils.equals("QUESTION", code)) {
            mFragments.add(
                QueryQuestionByMediaFragment.newInstance(
                    111,
                    info.id
                )
            )
            titles.add(name)
        } else if (TextUtils.equals("LIVE", code)) {
            if (info.fromSameSite()) {
                mFragments.add(
                    MediaLiveListFragment.newInstance(
                        if (isSelf) 1 else 0,
                        info.id,
                        id,
                        111
                    )
                )
                titles.add(name)
            }
        } else if (TextUtils.equals("MESSAGE", code)) {
            hasOpenMessage = true
            if (isSelf && info.fromSameSite()) {
                mFragments.add(ServicePrivateLettersFragment.newInstance())
                titles.add(name)
            }
        } else {
            mFragments.add(
                MediaNewsListFragment.newInstance(
                    if (isSelf) 1 else 0,
                    info.id,
                    id,
                    111,
                    info.name
                )
            )
            titles.add(name)
        }
    }

    /**
     * Lets content draw under the status bar. The paddings set in initData compensate for this.
     */
    override fun fullScreen(): Boolean {
        return true
    }

    /**
     * Presenter success callback. It fills the header, rebuilds the tab lists and sets the
     * visibility of the action buttons.
     */
    override fun handleMediaInfo(mediaBean: MediaBean) {
        mInfoBean = mediaBean
        // The requested key is stored on the bean, then mediaId switches to the server id. In the
        // doctor path this turns mediaId from a code into an id.
        mInfoBean!!.mediaId = mediaId
        mediaId = mInfoBean!!.id
        // When no report collection code is configured, a fixed default code is used.
        var reportCollectionCode: String? = AppFeatureSwitch.getReportCollectionCode()
        if (TextUtils.isEmpty(reportCollectionCode)) {
            reportCollectionCode = "yisheng"
        }
        isReportCollection =
            if (reportCollectionCode!!.equals(mInfoBean!!.groupCode)) true else false
        if (isPanZhiHua()) {
            getFirstQuestion(mediaId)
        }
        // Computed before updateFollowBtnStatus, initIndicator and the button block below, all of
        // which read it.
        isSelf = UserManager2.getInstance().containsMediaId(mediaId)
        UserManager2.getInstance().saveAccountId(mediaId)
        // Clearing the shared lists lets a repeated callback rebuild the tabs instead of appending
        // duplicates.
        mFragments.clear()
        mServiceListBeanList.clear()
        titles.clear()
        mEmptyLayoutContainer.visibility = View.GONE
        if (!TextUtils.isEmpty(mInfoBean!!.logo)) {
            ImageLoader2.loadImage(
                3,
                activity,
                personalHeadImg,
                mInfoBean!!.logo,
                R.drawable.ic_circle_replace,
                R.drawable.ic_circle_replace
            )
        } else {
            personalHeadImg.setImageResource(R.drawable.ic_circle_replace)
        }
        // Site option 38 removes the logo's background.
        if (SiteConfig.isSiteOption38()) {
            personalHeadImg.background = null
        }
        personalName.text = mInfoBean!!.name
        detailTitle.text = mInfoBean!!.name
        if (!TextUtils.isEmpty(mInfoBean!!.rank)) {
            personalRank.text = mInfoBean!!.rank
            personalRank.visibility = View.VISIBLE
        } else {
            personalRank.visibility = View.GONE
        }
        var personnalSign =
            if (!TextUtils.isEmpty(
                    mInfoBean!!.personnalSign
                )
            ) mInfoBean!!.personnalSign else ""
        if (TextUtils.isEmpty(personnalSign)) {
            tvPersonalSign.visibility = View.GONE
        } else {
            tvPersonalSign.visibility = View.VISIBLE
            tvPersonalSign.text = personnalSign
        }
        // The follow state is shown only to visitors; owners have the button hidden further down.
        if (!isSelf) {
            updateFollowBtnStatus()
        }

        //判断是否V认证
        vipImg.visibility =
            if (mInfoBean!!.isVipAuthentication == 0) View.GONE else View.VISIBLE

        if (TextUtils.isEmpty(mInfoBean!!.description)) {
            userIntroduction.visibility = View.GONE
        } else {
            userIntroduction.visibility = View.VISIBLE
            // The description starts expanded when any group has that code, and collapsed
            // otherwise. The post defers the work until layout, because the view's width is known
            // only then.
            val isExpand =
                mInfoBean!!.groups.any { group ->
                    TextUtils.equals(
                        "yiliaozhuanjia",
                        (group as MediaInfoGroupsBean).code
                    )
                }
            expandableText.post(Runnable {
                expandableText.initWidth(expandableText.width)
                if (isExpand) {
                    expandableText.setExpandText(mediaBean.description)
                } else {
                    expandableText.setCloseText(mediaBean.description)
                }
            })
        }
        funsCount = mInfoBean!!.subscribeCount
        contentCount = mInfoBean!!.contentCount
        updateFansCount()
        // Site option 53 shows the content count next to the fan count.
        if (SiteConfig.isSiteOption53()) {
            tvContentCount.visibility = View.VISIBLE
            tvContentCount.text = java.lang.String.format("%d文章", contentCount)
        }
        val serviceList = mInfoBean!!.serviceList
        if (serviceList == null || serviceList.isEmpty()) {
        } else {
            if (userIntroduction.visibility == View.INVISIBLE) {
                userIntroduction.visibility = View.GONE
            }
            // Each service is copied into mServiceListBeanList. QUESTION (exact case) shows the
            // ask button and reads its price, and MESSAGE (any case) shows the letters button.
            for (mediaServiceBean in serviceList) {
                val code = mediaServiceBean.code
                mServiceListBeanList.add(mediaServiceBean)
                if (TextUtils.equals(
                        code,
                        "QUESTION"
                    )
                ) {
                    //问政
                    personaQuestionBtn.visibility = View.VISIBLE
                    if (!mediaServiceBean.rule.isEmpty()) {
                        for (ruleBean in mediaServiceBean.rule) {
                            // If several rules have that code, the last one wins.
                            if (ruleBean.code.equals("questionPrice")) {
                                questionPrice = ruleBean.price
                            }
                        }
                    }
                } else if (code.equals("MESSAGE", ignoreCase = true)) {
                    //私信
                    personalLetters.visibility = View.VISIBLE
                }
            }
            mInfoBean!!.serviceList = mServiceListBeanList
        }
        // Must run after the service loop, because the non-category path reads
        // mServiceListBeanList.
        initIndicator(mInfoBean!!.id)

        //隐藏操作按钮
        if (UserManager2.getInstance().hasUserId() && isSelf) {
            mediaFocusIcon.visibility = View.INVISIBLE
            personaQuestionBtn.visibility = View.GONE
            personalLetters.visibility = View.GONE
        } else {
            mediaFocusIcon.visibility = View.VISIBLE
            if (!mInfoBean!!.fromSameSite()) {
                personaQuestionBtn.visibility = View.GONE
                personalLetters.visibility = View.GONE
            }
        }
        // Without a backgroundPic, the header keeps whatever image the layout set.
        if (!TextUtils.isEmpty(mInfoBean!!.backgroundPic)) {
            ImageLoader2.loadImage(
                0,
                activity,
                ivHeadBg,
                mInfoBean!!.backgroundPic,
                themeBgId,
                themeBgId
            )
        }
    }

    /**
     * Hidden when the count is 10 or less, or when site option 45 is on, unless option 53 forces
     * it to show. For example, 8 fans with no options is hidden, 11 fans shows "11" plus the
     * suffix, and option 53 always shows the real count.
     */
    private fun updateFansCount() {
        if ((funsCount <= 10 || SiteConfig.isSiteOption45()) && !SiteConfig.isSiteOption53()) {
            tvFansCount.visibility = View.GONE
            tvFansCount.text = "0" + getString(R.string.string_fans)
        } else {
            tvFansCount.visibility = View.VISIBLE
            tvFansCount.text = funsCount.toString() + getString(R.string.string_fans)
        }
    }

    /**
     * Replaces the whole page with a non-public fragment for the account's other site, hiding the
     * header, the pager and the empty state.
     */
    override fun handleOtherSiteMedia(mediaBean: MediaBean?) {
        flNonPublic.visibility = View.VISIBLE
        mAppBarLayout.visibility = View.GONE
        mEmptyLayoutContainer.visibility = View.GONE
        rlViewPager.visibility = View.GONE
        val fragment =
            ARouter.getInstance().build("/news/NonPublicFragment")
                .withString("otherSite", mediaBean!!.siteId)
                .withInt("type", 2)
                .navigation() as Fragment
        addFragment(R.id.fl_non_public, fragment)
    }

    /**
     * Errors are told apart by the request tag, which is the class name of the failing logic. A
     * failed account load shows the closed message with a light status bar. A failed follow or
     * unfollow re-enables the button and toasts the message.
     */
    override fun handleError(
        isMovieModel: Boolean,
        requestTag: String,
        errorNo: Int,
        errorInfo: String?
    ) {
        if (requestTag.equals(
                GetMediaInfoLogic::class.java.getName(),
                ignoreCase = true
            ) || requestTag.equals(GetMediaInfoByCodeLogic::class.java.getName())
        ) {
            mEmptyLayout.setErrorMessage(
                9,
                getString(R.string.string_media_closed)
            )
            StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.login_register_bg))
            StatusBarUtils.setStatusBarLightMode(activity)
            mEmptyLayoutContainer.visibility = View.VISIBLE
        } else if (requestTag.equals(FollowMediaLogic::class.java.getName()) || requestTag.equals(
                DelFollowMediaLogic::class.java.getName()
            )
        ) {
            mediaFocusIcon.isEnabled = true
            ToastUtils2.show(errorInfo)
        }
    }

    /**
     * Sets isSubScribe to 1 so the next tap unfollows. The button text itself is re-read from the
     * local table.
     */
    override fun handleAddSubscribe(response: CommonResponse) {
        isCancelSubscribeSuc = false
        mInfoBean?.isSubScribe = 1
        ToastUtils2.show(getString(R.string.string_focus))
        updateFollowBtnStatus()
        funsCount ++
        updateFansCount()
        postEvent(1)
    }

    /**
     * The mirror of handleAddSubscribe: state 0, the count drops by one, and the result flag is
     * armed for onBackPressed.
     */
    override fun handleDelSubscribe(response: CommonResponse) {
        ToastUtils2.show(getString(R.string.cancle_focus))
        mInfoBean?.isSubScribe = 0
        isCancelSubscribeSuc = true
        updateFollowBtnStatus()
        funsCount --
        updateFansCount()
        postEvent(0)
    }

    /**
     * Re-enables the follow button and broadcasts the new status together with this screen's
     * launch position. MediaFollowHandle in other instances consumes it.
     */
    private fun postEvent(subscribeStatus: Int) {
        mediaFocusIcon.isEnabled = true
        EventBus.getDefault().post(MediaFollowEvent(mediaId, subscribeStatus, position))
    }

    /**
     * Answer to requestChannelListByCode from initIndicator. A missing or empty list, or isShowSub
     * other than 1, falls back to the single "latest" tab. Otherwise each channel becomes a tab
     * with its sub-channel display turned off.
     */
    override fun handleChannelListByCode(result: ChannelListResult?) {
        mEmptyLayout.setErrorType(4)
        mEmptyLayoutContainer.visibility = View.GONE
        if (result == null || result.list == null || result.list.isEmpty() || result.isShowSub != 1) {
            addLatestRelativeNewsList(result)
        } else {
            for (i in result.list.indices) {
                val channelBean = result.list[i]
                channelBean.subChannelShowStyle = 0
                channelBean.isShowSub = 0
                mFragments.add(ChannelFragmentFactory.createFragment(context, channelBean))
                titles.add(channelBean.name)
            }
        }
        // A source that contains both "1" and "2", such as "1,2", also gets the reporter tab.
        if (mInfoBean!!.source.contains("1") && mInfoBean!!.source.contains("2")) {
            addReporterRelativeNewsList()
        }
        // With no pages, only the no-service state is set and initMagicIndicator is skipped.
        if (mFragments.isEmpty()) {
            empty_view_no_service.setErrorType(9)
        } else {
            empty_view_no_service.setErrorType(4)
            initMagicIndicator()
        }
    }

    /**
     * Reports CANCEL_SUBSCRIBE_SUC to the caller only if the last follow change was an unfollow.
     */
    override fun onBackPressed() {
        if (isCancelSubscribeSuc) {
            setResult(CANCEL_SUBSCRIBE_SUC)
        }
        super.onBackPressed()
    }

    /**
     * The base class holds the presenter, and this cast fixes its type to GetMediaInfoPresenter.
     */
    override fun setPresenter(presenter: GetMediaInfoWarpper.Presenter) {
        this.presenter = presenter as GetMediaInfoPresenter
    }

    /**
     * Clears the flag that initData set.
     */
    override fun onDestroy() {
        super.onDestroy()
        CoreApplication.getGsInstance().setMediaDetailNewsListData(false)
    }

    /**
     * Releases the record player whenever the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        VideoManager.releaseRecordPlayer()
    }

    /**
     * Only stores the new intent. Its data is read by getIntentData, which initData calls.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Updates the button and the count for follow changes of this same account that come from
     * elsewhere. When isTopActivity is true the event is ignored, since handleAddSubscribe and
     * handleDelSubscribe have already applied this screen's own change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(event: MediaFollowEvent?) {
        if (TextUtils.equals(mediaId, event!!.mediaId) && !isTopActivity) {
            if (event.isSubscribe == 1) {
                updateFollowBtnStatus()
                funsCount++
                updateFansCount()
            } else {
                updateFollowBtnStatus()
                funsCount--
                updateFansCount()
            }
        }
    }

}
