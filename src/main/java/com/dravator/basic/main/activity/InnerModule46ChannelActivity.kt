/*
 * Shows the sub-channels of one channel code as swipeable tabs with a line indicator. ARouter
 * injects channelCode in initBundle. initWidget attaches the pager adapter to the shared fragment
 * list and sets up the avatar. requestChannelList loads the channels asynchronously and refills
 * channels and fragmentList together, so index i is the same channel in the titles, the pager and
 * both lists. An empty result shows the empty layout, whose reload click runs the request again.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import api.ApiUrls

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.utils.ChannelFragmentFactory
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityChannelInnermodule46Binding
import com.dravator.basic.main.widget.Main2ChannelTitleView

import emptyload.EmptyLoadBuilder

import net.lucode.hackware.magicindicator.ViewPagerHelper

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import app.helper.ChannelUtil
import app.helper.SiteConfig
import org.jetbrains.anko.imageResource

@Route(path = "/main/InnerModule46ChannelActivity")
class InnerModule46ChannelActivity :BaseViewBindingActivity<ActivityChannelInnermodule46Binding>(){
    /**
     * Filled by ARouter.inject in initBundle and sent as the code of the channel-list request.
     */
    @Autowired(name = "channelCode")
    var channelCode: String? = null
    private var viewPagerAdapter: NewsFragmentStateAdapter? = null
    //频道列表
    private var channels: ArrayList<ChannelBean> = arrayListOf()
    //频道页面
    private var fragmentList: ArrayList<Fragment> = arrayListOf()


    override fun initBundle(bundle: Bundle?): Boolean {
        ARouter.getInstance().inject(this)
        return super.initBundle(bundle)
    }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestChannelList()
    }
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)

        viewBinding.ivBack.setOnClickListener { finish() }
        // Logged-in users open a profile web page: for site option 38 the user id is formatted
        // into the ApiUrls template, otherwise a fixed page opens; anyone else is sent to login.
        viewBinding.ivAvatar.setOnClickListener {
            if (UserManager2.getInstance().hasUserId()) {
                val url= if (SiteConfig.isSiteOption38()) {
                    String.format(ApiUrls.MAPPS_URL_XA_LIFE_USER_DETAIL, UserManager2.getInstance().userId)
                }else "https://res.media.example/statics/h5-smart-information/index.html#/pages/personal/personal"
                NavigationUtils.openUrl(context, url)
            } else {
                NavigationUtils.openLogin(context)
            }
        }

        //如果登陆了 修改头像
        if (UserManager2.getInstance().hasUserId()) {
            // The avatar is chosen once during widget setup: the stored head image for a logged-in
            // user, otherwise the default user drawable.
            ImageLoader2.load(
                3, context, viewBinding.ivAvatar, UserManager2.getInstance().userInfo.headimg,
                R.drawable.ic_circle_replace, R.drawable.ic_user_default
            )
        } else {
            viewBinding.ivAvatar.imageResource = R.drawable.ic_user_default
        }

        viewPagerAdapter = NewsFragmentStateAdapter(supportFragmentManager)
        // The adapter is given fragmentList here and again after each load, because
        // requestChannelList clears and refills that same list.
        viewPagerAdapter!!.setFragmentList(fragmentList)
        viewBinding.vpContent.adapter = viewPagerAdapter
        // Keeps up to 10 pages on each side of the current one attached, so nearby channels are
        // not rebuilt when revisited.
        viewBinding.vpContent.offscreenPageLimit = 10
    }

    override fun getEmptyLoadX(): EmptyLoadBuilder {
        return EmptyLoadBuilder.builder().target(viewBinding.empty)
            .onReloadClick { onClickEmptyLayout() }.build()
    }

    private fun getMagicNavigator(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
               // Read live from channels, so the navigator reflects whatever the last non-empty
               // load stored.
               return channels.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val magicIndicator: LinePagerIndicator = CustomLinePageIndicator(context)
                // The indicator line takes the app theme colour.
                magicIndicator.setColors(AppThemeInstance.getInstance().themeColor)
                return magicIndicator
            }

            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView {
                // Titles change from black_p40 to black when selected and are bold at size 16; the
                // text comes from channels at the same index as the pager page.
                val colorTransitionPagerTitleView = Main2ChannelTitleView(context)
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context!!,
                    R.color.black_p40
                ))
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context,
                    R.color.black
                ))
                colorTransitionPagerTitleView.setNeedBold(true)
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.text = channels[index].name
                colorTransitionPagerTitleView.setOnClickListener {
                    // Passing false jumps straight to the page without the smooth-scroll
                    // animation.
                    viewBinding.vpContent.setCurrentItem(index, false)
                }
                return colorTransitionPagerTitleView
            }
        }
    }


    private fun requestChannelList() {
        // The loading state is shown for every request, including retries from the empty layout.
        emptyLoad.showLoading()
        val param = ChannelListParams()
        param.code = channelCode
        param.isUseCache = true
        ChannelUtil.loadChannelListAsync(context, param) {
            val list = it.list

            // A null or empty list shows the empty layout and returns before clearing, so channels
            // and fragments from an earlier load stay in place.
            if (list.isNullOrEmpty()) {
                emptyLoad.showEmpty()
                return@loadChannelListAsync
            }
            emptyLoad.showContent()
            // Both lists are cleared and then filled in the same loop so they stay aligned by
            // index; ChannelFragmentFactory creates the fragment for each channel.
            channels.clear()
            fragmentList.clear()
            list.forEach { item ->
                channels.add(item)
                val fragment = ChannelFragmentFactory.create(context, item)
                fragmentList.add(fragment)
            }
            //搭配顶部导航
            val commonNavigator = CommonNavigator(context)
            // A new navigator is built on each load so its title count matches the refreshed
            // channels. It is then bound to the pager so swipes and tab taps stay in sync.
            commonNavigator.adapter = getMagicNavigator()
            viewBinding.magicIndicator.navigator = commonNavigator
            ViewPagerHelper.bind(viewBinding.magicIndicator, viewBinding.vpContent)
            // The !! assumes initWidget has already created the adapter by the time the list
            // arrives.
            viewPagerAdapter!!.setFragmentList(fragmentList)
        }
    }

    /**
     * Reached from the empty layout's reload click set up in getEmptyLoadX; it repeats the channel
     * request.
     */
    override fun onClickEmptyLayout() {
        super.onClickEmptyLayout()
        requestChannelList()
    }
}
