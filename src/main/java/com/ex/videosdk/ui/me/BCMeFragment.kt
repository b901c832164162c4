/*
 * Builds a profile screen: a header with avatar, name, ID and a VIP card, optional menu rows, and
 * a collapsing app bar above a tab strip and pager for favorite and history lists. The app bar's
 * offset listener cross-fades a full and a mini header and records the last offset while not
 * editing. Tapping edit collapses the bar and hides the tabs. When the shared edit flag turns off,
 * the header animates back to that recorded offset. The shared user-info LiveData feeds both the
 * header and the preferences dialog.
 */
package com.ex.videosdk.ui.me

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.BcDialogPreferenceBinding
import com.ex.videosdk.databinding.EvsFragmentMeBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.loadCircle
import com.ex.videosdk.ui.me.adapter.BCPreferencesAdapter
import com.ex.videosdk.ui.me.viewModel.BCMeViewModel
import com.ex.videosdk.ui.mylist.adapter.MyListPagerAdapter
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.home.state.GlobalViewModels
import click.itemClickNoRepeat
import util.getString
import kotlin.jvm.internal.Ref
import androidx.core.math.MathUtils as MathHelper
import settings.SettingItem

class BCMeFragment : BaseFragment<EvsFragmentMeBinding, BCMeViewModel>() {
    /**
     * Set in onAttach by casting the host context, so a host that is not an AppCompatActivity
     * throws there; onAttach runs before initView and any click handler that reads this field.
     */
    lateinit var mainActivity: AppCompatActivity

    // 记录退出编辑前的 AppBarLayout 位置
    private var lastVerticalOffset: Int? = null

    private var topOffset: Int? = null

    override fun isNavigation(): Boolean {
        return false
    }

    override fun createObserver() {
        mViewModel.appBarCollapseProgress.observe(viewLifecycleOwner) { progress ->
        }
        // Refreshes the header text and avatars on every user-info change, including the current
        // value LiveData delivers when observation starts.
        GlobalViewModels.appViewModel.liveDataUserInfo.observe(viewLifecycleOwner) {
            updateUserInfo()
        }
        // Both false and null count as leaving edit mode, so a value already present when
        // observation starts can run the restore once.
        GlobalViewModels.eventViewModel.myListIsEdit.observe(viewLifecycleOwner) {
            if (it != true) {
                exitEditModeAndRestoreUI()
            }
        }
    }

    // 统一处理退出编辑模式和恢复UI
    private fun exitEditModeAndRestoreUI() {
        // Puts back the 44dp minimum height that the edit click sets to 0, so the bar again stops
        // collapsing at the menu row.
        viewBinding.clMyMenuTop.minimumHeight = 44.dp2px
        val layoutParams = viewBinding.meAppBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if(behavior is BCAppBarLayoutBehavior) {
            // Falls back to 0, the fully expanded offset, when no offset was ever recorded.
            val targetOffset = lastVerticalOffset ?: 0
            // Animates from the current offset to the saved one over 500ms. For example, it runs
            // from -300 back to -120, and it calls requestLayout on each frame so the new offset
            // is laid out.
            val animator = android.animation.ValueAnimator.ofInt(behavior.topAndBottomOffset, targetOffset)
            animator.duration = 500
            animator.interpolator = android.view.animation.DecelerateInterpolator()
            animator.addUpdateListener {
                behavior.topAndBottomOffset = it.animatedValue as Int
                viewBinding.meAppBar.requestLayout()
            }
            animator.start()
        }
        viewBinding.ivMeSetting.visibility = if(BCVideoSDK.instance.mIsHiddenMeSettingBtn) View.GONE else View.VISIBLE
        viewBinding.clMyListTab.visibility = View.VISIBLE
    }



    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 设置自定义Behavior，增加滑动屏蔽
        val behavior = BCAppBarLayoutBehavior()
        // The lambda asks the view model each time it is invoked, so it follows the current edit
        // state rather than a value captured at setup.
        behavior.scrollBlocker = {
            mViewModel.isEditing()
        }
        val layoutParams = viewBinding.meAppBar.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = behavior
        viewBinding.ivMeSetting.visibility = if(BCVideoSDK.instance.mIsHiddenMeSettingBtn) View.GONE else View.VISIBLE
        viewBinding.meMenuVipView.visibility = if(BCVideoSDK.instance.mIsHiddenMeVipBtn) View.GONE else View.VISIBLE
        // The options value is a bit set. With a value of 3, the menu, the orders row (bit 1) and
        // the preferences row (bit 2) are all shown. With 2, only the preferences row shows, and
        // with 0 the whole menu is hidden.
        viewBinding.llMeMenu.visibility = if(BCVideoSDK.instance.mMeMenuOpts > 0) View.VISIBLE else View.GONE
        viewBinding.llMeMenuOrders.visibility = if((BCVideoSDK.instance.mMeMenuOpts and 1) > 0) View.VISIBLE else View.GONE
        viewBinding.llMeMenuPreferences.visibility = if((BCVideoSDK.instance.mMeMenuOpts and 2) > 0) View.VISIBLE else View.GONE
        updateUserInfo()

        setupTabsAndViewPager()
        setupAppBarCollapseProgressListener()
        setupSettingIconMarginTop()
    }

    private fun updateUserInfo() {
        val userInfo = GlobalViewModels.appViewModel.liveDataUserInfo.value

        // A custom avatar configured on the SDK takes priority over the server avatar. Either one
        // falls back to the default header image.
        if(BCVideoSDK.instance.mCustomUserAvater != null) {
            viewBinding.ivMyHeader.loadCircle(BCVideoSDK.instance.mCustomUserAvater, R.mipmap.bc_ic_me_header)
            viewBinding.ivMyHeaderMini.loadCircle(BCVideoSDK.instance.mCustomUserAvater, R.mipmap.bc_ic_me_header)
        } else {
            viewBinding.ivMyHeader.loadCircle(userInfo?.avatar, R.mipmap.bc_ic_me_header)
            viewBinding.ivMyHeaderMini.loadCircle(userInfo?.avatar, R.mipmap.bc_ic_me_header)
        }

        if(BCVideoSDK.instance.mCustomUserNickname != null) {
            viewBinding.tvMyName.text = BCVideoSDK.instance.mCustomUserNickname ?: R.string.bc_me_user_format.getString(BCVideoSDK.instance.userId.take(4))
            viewBinding.tvMyNameMini.text = BCVideoSDK.instance.mCustomUserNickname ?: R.string.bc_me_user_format.getString(BCVideoSDK.instance.userId.take(4))
        } else {
            // With no nickname, the label uses the first four characters of userId, or fewer if it
            // is shorter, inside the format string.
            viewBinding.tvMyName.text = userInfo?.nickname ?: R.string.bc_me_user_format.getString(BCVideoSDK.instance.userId.take(4))
            viewBinding.tvMyNameMini.text = userInfo?.nickname ?: R.string.bc_me_user_format.getString(BCVideoSDK.instance.userId.take(4))
        }
        // Shows "ID: " with nothing after it until user info has loaded.
        viewBinding.tvMyId.text = "ID: " + (userInfo?.user_no ?: "")

        val vipExpireDate = userInfo?.vip_expire_date
        // A non-empty expiry date shows the date and a renew label. A null or empty date shows the
        // two not-subscribed tips and an activate label.
        if(vipExpireDate != null && vipExpireDate.isNotEmpty()) {
            viewBinding.meMenuVipIconIv.load(R.mipmap.bc_ic_vip_valid)
            viewBinding.meMenuVipTip1Tv.text = R.string.bc_me_vip_tip_has.getString()
            viewBinding.meMenuVipTip2Tv.text = ""
            viewBinding.meMenuVipTip2Tv.visibility = View.GONE
            viewBinding.meMenuVipExpireDateTv.text = R.string.bc_me_vip_expire_date.getString(vipExpireDate)
            viewBinding.meMenuVipExpireDateTv.visibility = View.VISIBLE
            viewBinding.meMenuVipActivateTv.text = R.string.bc_me_vip_renew.getString()
            viewBinding.meMenuVipActivateTv.visibility = View.VISIBLE
        } else {
            viewBinding.meMenuVipIconIv.load(R.mipmap.bc_ic_vip_valid)
            viewBinding.meMenuVipTip1Tv.text = R.string.bc_me_vip_tip_no.getString()
            viewBinding.meMenuVipTip2Tv.text = R.string.bc_me_vip_tip_no_sub.getString()
            viewBinding.meMenuVipTip2Tv.visibility = View.VISIBLE
            viewBinding.meMenuVipExpireDateTv.visibility = View.GONE
            viewBinding.meMenuVipActivateTv.text = R.string.bc_me_vip_activate.getString()
            viewBinding.meMenuVipActivateTv.visibility = View.VISIBLE
        }
    }

    private fun setupTabsAndViewPager() {
        val tabLayout = viewBinding.myListTabLayout
        tabLayout.addOnTabSelectedListener(TabSelectedListener())
        val viewPager = viewBinding.myListViewPager
        viewPager.adapter = MyListPagerAdapter(this)
        TabLayoutMediator(
            tabLayout,
            viewPager,
        ) { tab, position ->
            // 禁用长按tooltip
            tab.view.setOnLongClickListener { true }
            // tooltipText exists only from API 26, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            when (position) {
                0 -> {
                    tab.text = R.string.my_favorite_list_title.getString()
                }

                1 -> {
                    tab.text = R.string.my_history_list_title.getString()
                }
                else -> {
                    // Tabs past the first two get a numbered label, so position 2 shows as 3.
                    tab.text =R.string.bc_tab_label.getString(position + 1)
                }
            }
        }.attach()
    }

    private class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    private fun setupAppBarCollapseProgressListener() {
        val collapseDistancePx = 44.dp2px
        viewBinding.meAppBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (!mViewModel.isEditing()) {
                    // Stops recording during edit, so the collapse started by the edit click does
                    // not overwrite the position to restore.
                    lastVerticalOffset = verticalOffset
                }
                val totalScroll = appBarLayout.totalScrollRange
                // A zero scroll range would divide by zero, so the fade logic is skipped for a
                // header that cannot scroll.
                if (totalScroll > 0) {
                    // verticalOffset runs from 0 (expanded) to -totalScroll (collapsed). With
                    // totalScroll 300 and offset -150, progress is 150/300 = 0.5.
                    val progress =
                        MathHelper.clamp((-verticalOffset).toFloat(), 0f, totalScroll.toFloat()) / totalScroll
                    mViewModel.setAppBarCollapseProgress(progress)

                    val switchScrollY = collapseDistancePx * 1.5

                    // This is the visible part of the scroll range: totalScroll when expanded and
                    // 0 when collapsed. A large value therefore favors the full header.
                    val fullContentScrollY = totalScroll + verticalOffset

                    // With 44dp = 132px (density 3), switchScrollY is 198px. The full header starts at 0
                    // alpha at 198px and reads 0.5 at 264px. It is forced to 1 from 396px up.
                    val fullHeaderAlpha =
                        if (fullContentScrollY >= collapseDistancePx * 3) {
                            1f
                        } else if (fullContentScrollY <= switchScrollY) {
                            0f
                        } else {
                            ((fullContentScrollY - switchScrollY) / collapseDistancePx).toFloat()
                        }
                    viewBinding.clMyInfoFull.alpha = fullHeaderAlpha

                    // Using the same numbers, the mini header is 1 at 132px or less and 0 from
                    // 198px. At 165px it is (198-165)/132 = 0.25, so at exactly 198px both headers
                    // are transparent.
                    val miniHeaderAlpha =
                        if (mViewModel.isEditing()) {
                            0f
                        } else if (fullContentScrollY >= switchScrollY) {
                            0f
                        } else if (fullContentScrollY <= collapseDistancePx) {
                            1f
                        } else {
                            ((switchScrollY - fullContentScrollY) / collapseDistancePx).toFloat()
                        }
                    viewBinding.clMyInfoMini.alpha = miniHeaderAlpha
                }
            },
        )
    }

    private fun setupSettingIconMarginTop() {
        // The safe cast skips the adjustment when the icon is not a direct CoordinatorLayout
        // child. Assigning the params again makes the new margin take effect.
        val params = viewBinding.ivMeSetting.layoutParams as? CoordinatorLayout.LayoutParams
        params?.let {
            // Pushes the icon below the status bar plus 10dp, using the activity captured in
            // onAttach.
            it.topMargin = getStatusBarHeight(mainActivity) + 10.dp2px
            viewBinding.ivMeSetting.layoutParams = it
        }
    }

    override fun initClick() {
        super.initClick()
        viewBinding.tvMyId.clickNoRepeat {
            val userInfo = GlobalViewModels.appViewModel.liveDataUserInfo.value
            // Copies only after user info has loaded, and it copies user_no, the same value the ID
            // label shows.
            if (userInfo != null) {
                val clipboard = mainActivity.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
                val clip = android.content.ClipData.newPlainText("userId", userInfo.user_no)
                clipboard?.setPrimaryClip(clip)
                showToast(R.string.bc_copy_success.getString())
            }
        }
        viewBinding.ivMeSetting.clickNoRepeat {
            val settingFragment = BCSettingFragment()
            // Adds the fragment over the activity's content root with a back-stack entry, so Back
            // removes it and plays the reverse animations.
            mainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.bc_slide_in, R.anim.bc_fade_out, R.anim.bc_fade_in, R.anim.bc_slide_out).add(android.R.id.content, settingFragment).addToBackStack(null).commitAllowingStateLoss()
        }
        viewBinding.meMenuVipView.clickNoRepeat {
            BCVideoSDK.instance.showInAppPurchase(requireActivity()) { }
        }
        viewBinding.llMeMenuOrders.clickNoRepeat {
            val orderFragment = BCOrderFragment.newInstance(null, true)
            mainActivity.supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.bc_slide_in, R.anim.bc_fade_out, R.anim.bc_fade_in, R.anim.bc_slide_out).add(android.R.id.content, orderFragment).addToBackStack(null).commit()

        }
        viewBinding.llMeMenuPreferences.clickNoRepeat {
            showPreferencesDialog()
        }
        // Entering edit stores the flag in the view model, which the scroll blocker and the offset
        // listener both read. Setting minimum height to 0 lets the animated collapse hide the
        // whole header.
        viewBinding.tvMyListEdit.clickNoRepeat {
            mViewModel.setEditState(true)
            viewBinding.clMyMenuTop.minimumHeight = 0
            viewBinding.ivMeSetting.visibility = View.GONE
            viewBinding.clMyListTab.visibility = View.GONE
            viewBinding.meAppBar.setExpanded(false, true)
        }

    }

    fun showPreferencesDialog() {
        val userInfo = GlobalViewModels.appViewModel.liveDataUserInfo.value
        // Each item's initial selection comes from video_attribute_sex, and none is selected when
        // user info is null. The type values 0 to 2 equal the list positions, which the click
        // handler relies on.
        val preferences = arrayListOf(
            SettingItem(R.string.bc_preference_all.getString(), 0, userInfo != null && userInfo.video_attribute_sex == 0),
            SettingItem(R.string.bc_preference_male.getString(), 1, userInfo != null && userInfo.video_attribute_sex == 1),
            SettingItem(R.string.bc_preference_female.getString(), 2, userInfo != null && userInfo.video_attribute_sex == 2)
        )
        // A mutable holder lets the close and save lambdas, created before the popup exists, reach
        // it later. Its element stays null until the popup is built below.
        val dialog = Ref.ObjectRef<BasePopupView>()

        val dialogBinding = BcDialogPreferenceBinding.inflate(layoutInflater).apply {
            ivClose.clickNoRepeat { dialog.element?.dismiss() }
            tvSave.clickNoRepeat {
                val selectedPreferences = preferences.filter { it.isSelected }
                // Save closes the dialog only when one preference is selected, because tapping the
                // selected item clears it and can leave none chosen.
                if (selectedPreferences.isNotEmpty()) {
                    dialog.element?.dismiss()
                }
            }
        }
        val adapter = BCPreferencesAdapter(preferences).apply {
            itemClickNoRepeat {
                // Single choice: tapping the selected item clears it, and tapping another clears
                // all items and then selects that one by using its type as the list index.
                if (it.isSelected) {
                    it.isSelected = false
                } else {
                    preferences.forEach {
                        it.isSelected = false
                    }
                    preferences[it.type].isSelected = true
                }
                // Refreshes the whole list, since up to two rows change on one click.
                notifyDataSetChanged()
            }
        }
        dialogBinding.recPreferences.init(LinearLayoutManager(requireContext()), adapter)

        dialog.element = BottomPopupViewEx(requireContext(), dialogBinding.root)

        // The popup closes when the user touches outside it and shows a shaded background behind
        // it.
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .asCustom(dialog.element)
            .show()
    }

    override fun lazyLoadData() {
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
    }
}
