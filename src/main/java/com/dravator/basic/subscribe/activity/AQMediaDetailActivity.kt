/*
 * Shows one media account's profile page: a header, follow and share actions, and a strip of
 * content tabs. initData binds the views, attaches empty tab adapters, reads the launch intent and
 * asks the presenter for the media info, by id or, in doctor mode, by code. The presenter answers
 * through the View callbacks. handleMediaInfo fills the header and calls initIndicator, which
 * fills the parallel lists mFragments and titles either at once or later in
 * handleChannelListByCode, and initMagicIndicator then pushes them to the pager and navigator.
 * Follow taps go through addSubscribe or delSubscribe, whose handlers adjust the local subscriber
 * count and post a MediaFollowEvent; MediaFollowHandle applies such events for the same media
 * while this page is not on top.
 */
package com.dravator.basic.subscribe.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.ScaleTransitionPagerTitleView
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
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean
import com.dravator.basic.dao.model.response.user.MediaServiceBean
import com.dravator.basic.dao.model.response.user.RuleBean
import com.dravator.basic.dao.presenter.subscribe.GetMediaInfoPresenter
import com.dravator.basic.dao.wrapper.subscribe.GetMediaInfoWarpper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.adapter.SubscribeFragmentAdapter
import com.dravator.basic.subscribe.fragment.MediaLiveListFragment
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment
import com.dravator.basic.subscribe.fragment.QueryQuestionByMediaFragment
import com.dravator.basic.subscribe.fragment.ServicePrivateLettersFragment
import com.dravator.luck.picture.lib.tools.ScreenUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import app.helper.SiteConfig

import org.greenrobot.eventbus.ThreadMode

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import app.player.VideoManager

@Route(path = "/subscribe/AQMediaDetailActivity")
class AQMediaDetailActivity : BaseActivity<GetMediaInfoPresenter?>(), GetMediaInfoWarpper.View {

    private lateinit var mToolbar: Toolbar
    private lateinit var ll_title_container: LinearLayout
    private lateinit var mEmptyLayout: EmptyLayout

    private lateinit var mIcBack: View
    private lateinit var mIcBlackBack: View

    private lateinit var empty_view_no_service: EmptyLayout

    private lateinit var detailTitle: TextView

    private lateinit var personaQuestionBtn: TextView
    private lateinit var personalHeadImg: ImageView
    private lateinit var personalName: TextView
    private lateinit var personalRank: TextView
    private lateinit var expandableText: ShrinkHtmlTextView
    private lateinit var personalLetters: TextView
    private lateinit var mediaFocusIcon: TextView
    private lateinit var mediaShareIcon: ImageView

    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var flNonPublic: FrameLayout

    private lateinit var mEmptyLayoutContainer: LinearLayout

    private lateinit var rlViewPager: RelativeLayout

    private lateinit var ivHeadBg: ImageView


    private lateinit var userIntroduction: NestedScrollView

    private lateinit var mAppBarLayout: AppBarLayout
    private lateinit var tvPersonalSign: TextView
    private lateinit var tvFansCount: TextView
    private lateinit var vipImg: ImageView
    private var viewMask: View? = null

    private lateinit var mIndicator: MagicIndicator
    /**
     * Pages for the ViewPager. Each entry pairs with the titles entry at the same index. Only
     * handleMediaInfo clears this list.
     */
    private val mFragments = mutableListOf<Fragment>()
    private lateinit var fragmentAdapter: SubscribeFragmentAdapter
    private lateinit var commonNavigator: CommonNavigator
    /**
     * Tab navigator adapter. Its count and labels come from titles, so titles must match
     * mFragments one to one and in the same order. The title and underline colors use the blue
     * theme color when isBlueOrSolemnHome is set, and red otherwise. titles is declared below, but
     * it is read only when the navigator asks for views, after construction has finished.
     */
    private val mCommonNavAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            val indicator = LinePagerIndicator(activity)
            indicator.setStartInterpolator(AccelerateInterpolator())
            indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
            indicator.setLineWidth(80.0f)
            indicator.setLineHeight(10.0f)
            indicator.setColors(
                if (AppThemeInstance.getInstance().isBlueOrSolemnHome)
                    ContextCompat.getColor(activity, R.color.color_theme_blue)
                else
                    ContextCompat.getColor(activity, R.color.color_theme_red)
            )
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
            return indicator
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val titleView = ScaleTransitionPagerTitleView(activity)
            titleView.setTextSize(16.0f)
            titleView.setNormalColor(ContextCompat.getColor(activity, R.color.common_title))
            titleView.setSelectedColor(
                if (AppThemeInstance.getInstance().isBlueOrSolemnHome)
                    ContextCompat.getColor(activity, R.color.color_theme_blue)
                else
                    ContextCompat.getColor(activity, R.color.color_theme_red)
            )
            titleView.setText(titles[index])
            // Tapping a title jumps the pager to the same index without the scroll animation.
            titleView.setOnClickListener { mViewPager.setCurrentItem(index, false) }
            return titleView
        }
    }
    /**
     * Copy of the services from the latest media info. It drives the question and letter buttons
     * and, when categoryStatus is not 1, supplies the tabs.
     */
    private val mServiceListBeanList = mutableListOf<MediaServiceBean>()
    private val titles = mutableListOf<String>()

    private lateinit var mViewPager: ViewPager
    /**
     * Set true after a successful unsubscribe and false after a subscribe; onBackPressed turns
     * true into the CANCEL_SUBSCRIBE_SUC result.
     */
    @JvmField
    var isCancelSubscribeSuc = false
    /**
     * Becomes true once buildFragments sees a MESSAGE service. Together with tabTag "MESSAGE", it
     * makes initMagicIndicator open the last tab.
     */
    private var hasOpenMessage: Boolean = false
    /**
     * Value of the "MESSAGE" intent extra; it is only compared against "MESSAGE".
     */
    private var tabTag: String? = null

    /**
     * Price taken from the QUESTION service's questionPrice rule and handed to the question
     * screen.
     */
    private var questionPrice: String? = null
    private var description: String? = null

    /**
     * Filled by the router injector or by getIntentData, then replaced with the server's id in
     * handleMediaInfo. Follow requests, sharing and event matching all use this value.
     */
    @JvmField
    @Autowired
    var mediaId: String? = null

    /**
     * True when the logged-in user owns this media. It hides the follow and contact buttons and
     * passes 1 instead of 0 to the list fragments.
     */
    private var isSelf = false

    @JvmField
    @Autowired
    var sourceType = 0
    /**
     * Last media info received. It is null until handleMediaInfo runs, and onClick ignores follow
     * and share taps until it is set.
     */
    private var mInfoBean: MediaBean? = null
    /**
     * Subscriber count shown in tvFansCount. It starts from subscribeCount and moves by one on
     * each follow change.
     */
    private var funsCount = 0
    /**
     * Set only in doctor mode, from the "mediaId" extra, and sent as the lookup code.
     */
    private var mediaCode: String? = null
    private var isFromDoctor = false

    /**
     * Value of the "media_position" extra, or -1 when absent; it is sent back in each
     * MediaFollowEvent.
     */
    private var position = 0
    /**
     * Placeholder and error drawable for the header background, chosen by judgeTheme before any
     * media info arrives.
     */
    private var themeBgId = 0

    /**
     * Chooses the lookup by mode. Doctor mode needs mediaCode and calls getMediaInfoByCode;
     * otherwise mediaId is needed and getMediaInfo is called. A missing key shows the closed-media
     * message with type 9 and sends no request. Both requests carry the current user id. The
     * presenter must already be set, because !! throws on null.
     */
    private fun loadMediaInfo() {
        if (isFromDoctor) {
            if (TextUtils.isEmpty(mediaCode)) {
                mEmptyLayout.showMessage(9, getString(R.string.string_media_closed))
                mEmptyLayoutContainer.visibility = View.VISIBLE
                return
            }
        } else if (TextUtils.isEmpty(mediaId)) {
            mEmptyLayout.showMessage(9, getString(R.string.string_media_closed))
            mEmptyLayoutContainer.visibility = View.VISIBLE
            return
        }
        if (isFromDoctor) {
            val params = GetMediaInfoByCodeParams()
            params.mediaCode = mediaCode
            params.userId = UserManager2.getInstance().getUserId()
            presenter!!.getMediaInfoByCode(params)
        } else {
            val params = GetMediaInfoParams()
            params.mediaId = mediaId
            params.userId = UserManager2.getInstance().getUserId()
            presenter!!.getMediaInfo(params)
        }
    }

    /**
     * The order matters. bindView runs first because every later step uses the lateinit views.
     * judgeTheme sets themeBgId before any response can use it. initTab attaches the adapters
     * before getIntentData starts the request that fills them. The top padding equals the status
     * bar height, so the empty-state container starts below it.
     */
    override fun initData() {
        bindView(rootView)

        mEmptyLayoutContainer.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        StatusBarUtils.setToolbarInset(this, mToolbar)
        StatusBarUtils.setStatusBarTransparent(this)
        judgeTheme()
        setAppBarListener()
        initTab()
        getIntentData()
        // Rounded 14dp backgrounds for the follow and letters buttons. The question button reuses
        // the same drawable2 object as the letters button.
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(this, R.color.theme_small_bg_color))
        drawable.setCornerRadius(SizeUtils.dp2px(14F).toFloat())
        mediaFocusIcon.background = drawable
        val drawable2 = GradientDrawable()
        drawable2.setColor(ContextCompat.getColor(this, R.color.theme_small_bg_color))
        drawable2.setCornerRadius(SizeUtils.dp2px(14F).toFloat())
        personalLetters.background = drawable2
        personaQuestionBtn.setBackground(drawable2)
    }

    /**
     * Casts to GetMediaInfoPresenter. A null presenter passes, but any other Presenter type throws
     * ClassCastException.
     */
    override fun setPresenter(presenter: GetMediaInfoWarpper.Presenter?) {
        this.presenter = presenter as GetMediaInfoPresenter?
    }

    /**
     * Fills the header from the response and rebuilds the tabs. The three lists are cleared first,
     * so a repeated response does not duplicate tabs.
     */
    override fun handleMediaInfo(result: MediaBean) {
        mInfoBean = result
        // The bean keeps the requested id in its mediaId. The field switches to the server's id,
        // which all later requests, the ownership check and event matching use.
        result.mediaId = mediaId

        mediaId = result.id
        isSelf = UserManager2.getInstance().containsMediaId(mediaId)
        UserManager2.getInstance().saveAccountId(mediaId)
        mFragments.clear()
        mServiceListBeanList.clear()
        titles.clear()
        mEmptyLayoutContainer.visibility = View.GONE
        if (!TextUtils.isEmpty(result.logo)) {
            ImageLoader2.displayImage(
                3,
                activity,
                personalHeadImg,
                result.logo,
                R.drawable.ic_circle_replace,
                R.drawable.ic_circle_replace
            )
        } else {
            personalHeadImg.setImageResource(R.drawable.ic_circle_replace)
        }
        // Under site option 38 the avatar is shown without its background.
        if (SiteConfig.isSiteOption38()) {
            personalHeadImg.background = null
        }
        personalName.text = result.name
        detailTitle.text = result.name

        if (!TextUtils.isEmpty(result.rank)) {
            personalRank.text = result.rank
            personalRank.visibility = View.VISIBLE
        } else {
            personalRank.visibility = View.GONE
        }
        // An empty or null signature hides the signature line.
        val sign = if (!TextUtils.isEmpty(result.personnalSign)) {
            result.personnalSign
        } else {
            ""
        }

        if (TextUtils.isEmpty(sign)) {
            tvPersonalSign.visibility = View.GONE
        } else {
            tvPersonalSign.visibility = View.VISIBLE
            tvPersonalSign.text = sign
        }

        // For the user's own media the follow label is not refreshed; the button is hidden further
        // down.
        if (!isSelf) {
            updateFollowBtnStatus()
        }

        // Any nonzero isVipAuthentication value shows the badge.
        vipImg.visibility = if (result.isVipAuthentication == 0) View.GONE else View.VISIBLE

        description = result.description
        if (TextUtils.isEmpty(description)) {
            userIntroduction.visibility = View.GONE
        } else {
            userIntroduction.visibility = View.VISIBLE

            val drawable = GradientDrawable()
            drawable.cornerRadius = SizeUtils.dp2px(8F).toFloat()
            drawable.setColor(ContextCompat.getColor(this, R.color.theme_big_bg_color))
            userIntroduction.background = drawable

            // Media in the "yiliaozhuanjia" group start with the introduction expanded
            var isDoctor = false
            if (result.groups.isNotEmpty()) {
                for (i in result.groups.indices) {
                    if (TextUtils.equals("yiliaozhuanjia", (result.groups[i] as MediaInfoGroupsBean).code)) {
                        isDoctor = true
                        break
                    }
                }
            }
            // Posted so that the view has been laid out and width holds its measured size.
            // setTextWidth gets that width before either text call.
            expandableText.post {
                expandableText.setTextWidth(expandableText.width)
                if (isDoctor) {
                    expandableText.setExpandText(description)
                } else {
                    expandableText.setCloseText(description)
                }
            }
        }

        funsCount = result.subscribeCount
        updateFansCount()

        // Services are copied into mServiceListBeanList before initIndicator runs, because that
        // method reads the list when categoryStatus is not 1.
        val serviceList = result.serviceList
        if (serviceList != null && serviceList.isNotEmpty()) {
            if (userIntroduction.visibility == View.INVISIBLE) {
                userIntroduction.visibility = View.GONE
            }

            for (serviceListBean in serviceList) {
                val serviceCode = serviceListBean.code
                mServiceListBeanList.add(serviceListBean)

                // QUESTION is matched exactly, while MESSAGE is matched ignoring case. If several
                // questionPrice rules exist, the last one wins.
                if (TextUtils.equals(serviceCode, "QUESTION")) {
                    personaQuestionBtn.visibility = View.VISIBLE
                    if (serviceListBean.rule.isNotEmpty()) {
                        for (server in serviceListBean.rule.indices) {
                            val serverBean = serviceListBean.rule[server] as RuleBean
                            if (serverBean.code.equals("questionPrice")) {
                                questionPrice = serverBean.price
                            }
                        }
                    }
                } else if (serviceCode.equals("MESSAGE", ignoreCase = true)) {
                    personalLetters.visibility = View.VISIBLE
                }
            }
            // Replaces the bean's service list with the copied list.
            mInfoBean?.serviceList = mServiceListBeanList
        }

        // This must run after the service loop. The visibility block that follows overrides what
        // the loop set. With a logged-in owner, all three buttons hide. Otherwise the follow
        // button shows, and for media not from the same site the question and letter buttons hide.
        initIndicator(result.id)
        if (UserManager2.getInstance().hasUserId() && isSelf) {
            mediaFocusIcon.visibility = View.GONE
            personaQuestionBtn.visibility = View.GONE
            personalLetters.visibility = View.GONE
        } else {
            mediaFocusIcon.visibility = View.VISIBLE
            if (!result.fromSameSite()) {
                personaQuestionBtn.visibility = View.GONE
                personalLetters.visibility = View.GONE
            }
        }
        // Without a backgroundPic, the header image is left as it was. With one, themeBgId serves
        // as both the placeholder and the error image.
        if (!TextUtils.isEmpty(result.backgroundPic)) {
            ImageLoader2.displayImage(
                0,
                activity,
                ivHeadBg,
                result.backgroundPic,
                themeBgId,
                themeBgId
            )
        }
        // Runs only when the layout provides view_mask, since the field is nullable.
        if (viewMask != null) {
            // White fade from transparent at the top to opaque at the bottom
            val intColor = intArrayOf(
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#44FFFFFF"),
                Color.parseColor("#88FFFFFF"),
                Color.parseColor("#BBFFFFFF"),
                Color.parseColor("#FFFFFFFF")
            )
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intColor)
            viewMask!!.background = drawable
        }
    }

    /**
     * Replaces the profile UI with a fragment from the "/news/NonPublicFragment" route, placed in
     * fl_non_public. The fragment receives the bean's siteId as otherSite and type 2. The header,
     * the empty container and the pager area are hidden.
     */
    override fun handleOtherSiteMedia(bean: MediaBean) {
        flNonPublic.visibility = View.VISIBLE
        mAppBarLayout.visibility = View.GONE
        mEmptyLayoutContainer.visibility = View.GONE
        rlViewPager.visibility = View.GONE
        val fragment = ARouter.getInstance().build("/news/NonPublicFragment")
            .withString("otherSite", bean.siteId).withInt("type", 2).navigation() as Fragment
        addFragment(R.id.fl_non_public, fragment)
    }

    override fun fullScreen(): Boolean {
        return true
    }

    /**
     * Binds the navigator and the pager to adapters over the still-empty mFragments and titles,
     * and links the strip to the pager. initMagicIndicator refreshes both once the lists are
     * filled.
     */
    private fun initTab() {
        commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = mCommonNavAdapter
        mIndicator.navigator = commonNavigator

        fragmentAdapter = SubscribeFragmentAdapter(supportFragmentManager)
        fragmentAdapter.replaceFragments(mFragments)
        mViewPager.adapter = fragmentAdapter

        MagicIndicatorBinder.bind(mIndicator, mViewPager)

    }


    /**
     * Shows the toolbar title on a solid background once the header is within 50 px of fully
     * collapsed; otherwise it hides the title and clears the background. For example, with a
     * totalScrollRange of 400, an offset of -360 gives 360 > 350 and shows the title, while -300
     * gives 300 and hides it.
     */
    private fun setAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: AppBarStateChangeListener.State?
            ) {
            }

            override fun onOffsetChanged(
                appBarLayout: AppBarLayout,
                verticalOffset: Int
            ) {
                val abs = 50
                if (Math.abs(verticalOffset) > appBarLayout.totalScrollRange - abs) {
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

    /**
     * The label comes from the local follow table looked up by mediaId, not from
     * mInfoBean.isSubScribe. A row means followed; no row means not followed.
     */
    private fun updateFollowBtnStatus() {
        val followMediaAccountBean =
            AppDataBase.getInstance(this).mediaFollowDao().findByMediaId(mediaId)
        if (followMediaAccountBean == null) {
            mediaFocusIcon.text = getString(R.string.string_add_follow)
        } else {
            mediaFocusIcon.text = getString(R.string.string_followed)
        }
    }

    /**
     * A data URI takes precedence and supplies mediaId from its "id" query parameter. Otherwise
     * the extras are read. A "doctor_detail" extra equal to "doctor_detail" switches to doctor
     * mode, where the "mediaId" extra is used as mediaCode. With neither data nor extras, no
     * request is made.
     */
    private fun getIntentData() {
        val intent = this.intent
        if (intent != null && intent.data != null) {
            mediaId = intent.data!!.getQueryParameter("id")
            loadMediaInfo()
        } else if (intent != null && intent.extras != null) {
            mediaId = intent.getStringExtra("mediaId")
            tabTag = intent.getStringExtra("MESSAGE")
            isFromDoctor = TextUtils.equals("doctor_detail", intent.getStringExtra("doctor_detail"))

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
     * Applies follow changes for this media made elsewhere. It is skipped while isTopActivity() is
     * true, because changes made from this page already updated funsCount in handleAddSubscribe or
     * handleDelSubscribe. An isSubscribe of 1 adds one; any other value subtracts one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(event: MediaFollowEvent) {
        if (TextUtils.equals(mediaId, event.mediaId) && !isTopActivity()) {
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

    /**
     * Builds the tabs by media type. For type 4 the source decides: an empty source shows the
     * no-service state, "2" gives only the reporter tab, and anything else requests the channel
     * list by code, whose tabs are added later in handleChannelListByCode. Other types use
     * categoryList when categoryStatus is 1, and the collected services otherwise. An empty id
     * leaves the tabs empty. mInfoBean must already be set, which handleMediaInfo does before
     * calling this.
     */
    private fun initIndicator(id: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        if (titles.isNotEmpty()) {
            titles.clear()
        }
        if (mInfoBean!!.mediaType == 4) {
            if (TextUtils.isEmpty(mInfoBean!!.source)) {
                empty_view_no_service.setErrorType(9)
            } else if (TextUtils.equals(mInfoBean!!.source, "2")) {
                addReporterRelativeNewsList()
                initMagicIndicator()
            } else {
                val params = ChannelListParams()
                params.code = mInfoBean!!.code
                presenter!!.requestChannelListByCode(params)
            }
        } else {
            if (mInfoBean!!.categoryStatus == 1) {
                val serviceList = mInfoBean!!.categoryList
                if (serviceList != null && serviceList.isNotEmpty()) {
                    for (categoryBean in serviceList) {
                        // Type 1 categories are built from their service code. Other types become
                        // a news list, with the type passed as a string and 112. When linkUrl is
                        // set, they become a web page from the "/main/UrlFragment" route instead.
                        // Either way, one fragment and one title are added together.
                        if (categoryBean.type == 1) {
                            buildFragments(
                                categoryBean.serviceCode,
                                categoryBean.name,
                                categoryBean.id
                            )
                        } else {
                            if (TextUtils.isEmpty(categoryBean.linkUrl)) {
                                mFragments.add(
                                    MediaNewsListFragment.newInstance(
                                        if (isSelf) 1 else 0,
                                        mInfoBean!!.id,
                                        categoryBean.type.toString(), 112,
                                        categoryBean.name, categoryBean.id
                                    )
                                )
                            } else {
                                mFragments.add(
                                    ARouter.getInstance().build("/main/UrlFragment")
                                        .withParcelable(
                                            "web_bean",
                                            WebBean(
                                                3,
                                                categoryBean.name,
                                                categoryBean.linkUrl
                                            )
                                        )
                                        .navigation() as BaseAbsFragment
                                )
                            }
                            titles.add(categoryBean.name)
                        }
                    }
                }
                initMagicIndicator()
            } else {
                for (i in mServiceListBeanList.indices) {
                    buildFragments(
                        mServiceListBeanList[i].code,
                        mServiceListBeanList[i].name, mServiceListBeanList[i].id
                    )
                }
                initMagicIndicator()
            }
        }
    }

    /**
     * Adds one synthetic channel tab built from the media code. Each of the channel's four JSON
     * paths is a format string filled with that code. Its id comes from the response when the
     * response has one; otherwise the id stays as the constructor set it. Does nothing until
     * mInfoBean is set.
     */
    private fun addLatestRelativeNewsList(result: ChannelListResult?) {
        if (mInfoBean == null) {
            return
        }
        val channelBean = ChannelBean("", "最新内容")
        channelBean.channelType = 1
        channelBean.sourceType = "inner"
        channelBean.alias = mInfoBean!!.code
        channelBean.jsonPath = String.format(
            "https://content.example/json/channel/%s/list.json",
            mInfoBean!!.code
        )
        channelBean.carouselJsonPath = String.format(
            "https://content.example/json/carousel/%s.carouseljson",
            mInfoBean!!.code
        )
        channelBean.styleCardJsonPath = String.format(
            "https://content.example/json/styleCard/%s.styleCardjson",
            mInfoBean!!.code
        )
        channelBean.versionPath = String.format(
            "https://content.example/json/channel/%s/channelversion.channeljson",
            mInfoBean!!.code
        )

        if (result != null && !TextUtils.isEmpty(result.id)) {
            channelBean.id = result.id
        }
        val fragment = ChannelFragmentFactory.create(context, channelBean)
        mFragments.add(fragment)
        titles.add(channelBean.name)
    }

    /**
     * Adds the single reporter tab: a news list for this media with 113 and empty type, name and
     * id.
     */
    private fun addReporterRelativeNewsList() {
        if (mInfoBean == null) {
            return
        }
        mFragments.add(
            MediaNewsListFragment.newInstance(
                if (isSelf) 1 else 0,
                mInfoBean!!.id, "", 113, "", ""
            )
        )
        titles.add("相关稿件")
    }

    /**
     * Maps one service to at most one tab. QUESTION always adds a question list. LIVE adds a live
     * list only when fromSameSite is true. MESSAGE adds the private-letter tab only for the owner
     * on the same site, but sets hasOpenMessage in every case. Any other code adds a news list. A
     * skipped service adds neither a fragment nor a title, so the two lists stay aligned.
     */
    private fun buildFragments(serviceCode: String?, name: String, id: String?) {
        if (TextUtils.equals("QUESTION", serviceCode)) {
            mFragments.add(
                QueryQuestionByMediaFragment.newInstance(
                    111,
                    mInfoBean!!.id
                )
            )
            titles.add(name)
        } else if (TextUtils.equals("LIVE", serviceCode)) {
            if (mInfoBean!!.fromSameSite()) {
                mFragments.add(
                    MediaLiveListFragment.newInstance(
                        if (isSelf) 1 else 0,
                        mInfoBean!!.id, id, 111
                    )
                )
                titles.add(name)
            }
        } else if (TextUtils.equals("MESSAGE", serviceCode)) {
            hasOpenMessage = true
            if (isSelf && mInfoBean!!.fromSameSite()) {
                mFragments.add(ServicePrivateLettersFragment.newInstance())
                titles.add(name)
            }
        } else {
            mFragments.add(
                MediaNewsListFragment.newInstance(
                    if (isSelf) 1 else 0,
                    mInfoBean!!.id, id, 111, mInfoBean!!.name
                )
            )
            titles.add(name)
        }
    }

    /**
     * isSubScribe is set to 1, so the next tap on the follow button unsubscribes. The count rises
     * by one, and postEvent re-enables the button.
     */
    override fun handleAddSubscribe(baseBean: CommonResponse) {
        isCancelSubscribeSuc = false
        mInfoBean?.isSubScribe = 1
        ToastUtils2.showToast(getString(R.string.string_focus))
        updateFollowBtnStatus()
        funsCount++

        updateFansCount()

        postEvent(1)
    }

    /**
     * A zero or negative count shows the label with no number; a count of 12 shows the label
     * followed by 12.
     */
    private fun updateFansCount() {
        if (funsCount > 0) {
            tvFansCount.text = "订阅数：$funsCount"
        } else {
            tvFansCount.text = "订阅数："
        }
    }

    /**
     * Response to requestChannelListByCode. The channels become tabs only when the list is
     * non-empty and isShowSub is 1. Each channel is flattened by zeroing subChannelShowStyle and
     * isShowSub before its fragment is created. Otherwise a single synthetic latest-content tab is
     * added.
     */
    override fun handleChannelListByCode(result: ChannelListResult?) {
        mEmptyLayout.setErrorType(4)
        mEmptyLayoutContainer.visibility = View.GONE
        if (result != null && result.list != null && result.list
                .isNotEmpty() && result.isShowSub == 1
        ) {
            val beanList = result.list
            for (i in beanList.indices) {
                val channelBean = beanList[i]
                channelBean.subChannelShowStyle = 0
                channelBean.isShowSub = 0
                val fragment = ChannelFragmentFactory.create(context, channelBean)
                mFragments.add(fragment)
                titles.add(channelBean.name)
            }
        } else {
            addLatestRelativeNewsList(result)
        }

        // A source containing both "1" and "2", such as "1,2", also gets the reporter tab after
        // the channel tabs.
        if (mInfoBean!!.source.contains("1") && mInfoBean!!.source.contains("2")
        ) {
            addReporterRelativeNewsList()
        }
        // With no tabs, the no-service state shows and initMagicIndicator is not called.
        if (mFragments.isEmpty()) {
            empty_view_no_service.setErrorType(9)
        } else {
            empty_view_no_service.setErrorType(4)
            initMagicIndicator()
        }
    }

    /**
     * The reverse of handleAddSubscribe: isSubScribe becomes 0 and the count drops by one.
     * isCancelSubscribeSuc is set, so leaving the page reports the unsubscribe.
     */
    override fun handleDelSubscribe(commonResponse: CommonResponse) {
        ToastUtils2.showToast(getString(R.string.cancle_focus))
        isCancelSubscribeSuc = true
        mInfoBean?.isSubScribe = 0
        updateFollowBtnStatus()
        funsCount--
        updateFansCount()
        postEvent(0)
    }

    /**
     * Re-enables the follow button that onClick disabled, then broadcasts the new state together
     * with mediaId and the list position from the intent.
     */
    private fun postEvent(subscribeState: Int) {
        mediaFocusIcon.isEnabled = true
        EventBus.getDefault().post(
            MediaFollowEvent(
                mediaId, subscribeState, position
            )
        )
    }

    /**
     * Handles four logic names. A failed media lookup, by id (matched ignoring case) or by code,
     * shows the closed-media state and resets the status bar color and transparency. A failed
     * follow or unfollow re-enables the button and shows errorMsg. All other failures are ignored.
     */
    override fun handleError(
        flag: Boolean,
        logicName: String,
        errorCode: Int,
        errorMsg: String?
    ) {
        if (logicName.equals(GetMediaInfoLogic::class.java.name, ignoreCase = true)
            || logicName == GetMediaInfoByCodeLogic::class.java.name
        ) {
            mEmptyLayout.showMessage(9, getString(R.string.string_media_closed))
            StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.login_register_bg))
            StatusBarUtils.setStatusBarTransparent(activity)
            mEmptyLayoutContainer.visibility = View.VISIBLE
        } else if (logicName == FollowMediaLogic::class.java.name || logicName == DelFollowMediaLogic::class.java.name) {
            mediaFocusIcon.isEnabled = true
            ToastUtils2.showToast(errorMsg)
        }
    }

    /**
     * Pushes the lists to the pager and the navigator. With tabTag "MESSAGE" and a MESSAGE service
     * seen, the last tab is selected, for example index 2 of three tabs. With no tabs, the
     * no-service placeholder shows and the title container hides. With a single tab, the strip
     * hides.
     */
    private fun initMagicIndicator() {
        fragmentAdapter.replaceFragments(mFragments)
        commonNavigator.notifyDataSetChanged()
        if (hasOpenMessage && TextUtils.equals(
                tabTag,
                "MESSAGE"
            )
        ) {
            mViewPager.currentItem = titles.size - 1
        }
        if (mFragments.isEmpty()) {
            nestedScrollView.visibility = View.VISIBLE
            ll_title_container.visibility = View.GONE
            empty_view_no_service.setErrorType(9)
        } else {
            nestedScrollView.visibility = View.GONE
            empty_view_no_service.visibility = View.GONE
            if (mFragments.size < 2) {
                mIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a separate MediaBean for sharing from the loaded info. It uses visitUrl as the link,
     * name as the title, mediaId for both ids, contentType 46, and a description joined from three
     * string resources. mInfoBean must be set; onClick checks this before calling.
     */
    private fun initShare() {
        val mediaBean = MediaBean()
        mediaBean.url = mInfoBean!!.visitUrl
        mediaBean.title = mInfoBean!!.name
        mediaBean.id = mediaId
        mediaBean.mediaId = mediaId
        mediaBean.contentType = 46
        mediaBean.description = String.format(
            "%s%s%s",
            getString(R.string.string_media_share_describe1),
            getString(R.string.app_name),
            getString(R.string.string_media_share_describe2)
        )

        val shareInfo = ShareInfo.getShareInfo(mediaBean)
        ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
    }

    /**
     * Picks the header placeholder by theme. initData calls this before any response arrives.
     */
    private fun judgeTheme() {
        themeBgId =
            if (AppThemeInstance.getInstance().isBlueOrSolemnHome) R.drawable.ic_media_bg_blue else R.drawable.ic_media_bg_red
    }

    override fun getContentView(): Int {

        return R.layout.activity_media_detail_aq
    }

    /**
     * Result code that onBackPressed sets after an unsubscribe. It is an instance field with the
     * value 1.
     */
    @JvmField
    val CANCEL_SUBSCRIBE_SUC = 1

    /**
     * Stores the new intent so that later intent reads see it.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
    }

    /**
     * Reports CANCEL_SUBSCRIBE_SUC only when the last follow change on this page was a successful
     * unsubscribe.
     */
    override fun onBackPressed() {
        if (isCancelSubscribeSuc) {
            setResult(CANCEL_SUBSCRIBE_SUC)
        }
        super.onBackPressed()
    }

    /**
     * Calls VideoManager.releaseRecordPlayer on every pause.
     */
    public override fun onPause() {
        super.onPause()
        VideoManager.releaseRecordPlayer()
    }

    /**
     * Looks up every view from the root and routes all six clickable views to onClick. It must run
     * before any other method touches a lateinit view.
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

        detailTitle = view.findViewById(R.id.title)
        vipImg = view.findViewById(R.id.vip_img)
        personalRank = view.findViewById(R.id.qa_personal_post)
        expandableText = view.findViewById(R.id.tv_expandable_content)
        personalLetters = view.findViewById(R.id.qa_personal_letters)
        mediaFocusIcon = view.findViewById(R.id.media_focus_icon)
        mediaShareIcon = view.findViewById(R.id.media_share_icon)
        tvFansCount = view.findViewById(R.id.tv_fans_count)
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
        personaQuestionBtn = view.findViewById(R.id.qa_personal_question)
        viewMask = view.findViewById(R.id.view_mask)
        mIcBack.setOnClickListener(::onClick)
        mIcBlackBack.setOnClickListener(::onClick)
        mediaFocusIcon.setOnClickListener(::onClick)
        mediaShareIcon.setOnClickListener(::onClick)
        personalLetters.setOnClickListener(::onClick)
        personaQuestionBtn.setOnClickListener(::onClick)
    }


    /**
     * Dispatches by view id. The follow, question and letters actions need a logged-in user and
     * open the login screen otherwise.
     */
    private fun onClick(view: View) {
        if (view.id == R.id.ic_back || R.id.ic_black_back == view.id) {
            onBackPressed()
        } else if (view.id == R.id.media_focus_icon) {
            if (UserManager2.getInstance().hasUserId()) {
                if (mInfoBean == null) {
                    return
                }
                // The button stays disabled until postEvent or the follow branch of handleError
                // re-enables it, so repeated taps send no second request in the meantime.
                mediaFocusIcon.isEnabled = false
                val followMediaParams = FollowMediaParams()
                followMediaParams.mediaId = mediaId
                followMediaParams.userId = UserManager2.getInstance().getUserId()

                // An isSubScribe of 0 means not followed, so the tap subscribes; any other value
                // unsubscribes.
                if (mInfoBean!!.isSubScribe == 0) {
                    presenter!!.addSubscribe(followMediaParams)
                } else {
                    presenter!!.delSubscribe(followMediaParams)
                }

                // Reports whether this tap subscribes, using the same isSubScribe check as the
                // request.
                PageInfoUtils.reportEventAction(
                    mInfoBean!!.isSubScribe == 0, 1, mediaId
                )
            } else {
                NavigationUtils.openLogin(activity)
            }
        } else if (view.id == R.id.qa_personal_question) {
            if (UserManager2.getInstance().hasUserId()) {
                // The question screen receives the price found in the QUESTION service rules, or
                // null if none was found, along with mediaId and 111 as questionFrom.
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
        } else if (view.id == R.id.qa_personal_letters) {
            if (UserManager2.getInstance().hasUserId()) {
                // The letter screen receives mediaId and type 211.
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
        } else if (view.id == R.id.media_share_icon) {
            if (mInfoBean == null) {
                return
            }
            initShare()
        }
    }

}
