/*
 * Manages one floating card stack and the recommendation entry that opens it. loadSpecialRecommend
 * fetches items away from the main thread and hands them to CardsDataObserver, which calls
 * addSpecialRecommendView to place a clickable entry and to fire recommendCallback automatically
 * once per calendar day. showCards builds the StackCardsView only when none exists and stores it
 * in cardsView. hideCards and the swipe and animation listeners clear that field once the view is
 * removed, and this field is the state they share.
 */
package com.dravator.basic.main.utils

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.helper.AppFeatureSwitch
import app.helper.NewsHelper
import app.helper.SiteConfig
import app.nav.StackCardsAdapter

import com.beyondsw.lib.widget.BaseCardItem
import com.beyondsw.lib.widget.StackCardsView
import com.trello.rxlifecycle3.components.support.RxFragment
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.FastClickUtils
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.sdk27.coroutines.onClick

import card.StackCardItem
import org.jetbrains.anko.textColor
import org.jetbrains.anko.imageResource

object StackCardsMainUtil {

    /**
     * The one attached stack view, or null when none is shown. showCards sets it, and hideCards or
     * CardsHideAnimationListener clear it after removing the view.
     */
    var cardsView: StackCardsView? = null

    /**
     * Receives the recommended items on an entry click and on the first automatic open of each
     * day. While it is null, both do nothing.
     */
    var recommendCallback: ((List<NewsItemBean>) -> Unit)? = null

    fun addSpecialRecommendView(parentView: RelativeLayout, beans: List<NewsItemBean>) {
        // When SiteConfig.isSiteOption38() is true the entry is a narrow text tab; otherwise it is
        // an image icon, vertically centered on the end edge.
        if (SiteConfig.isSiteOption38()) {
            val tv = TextView(parentView.context).apply {
                background=ContextCompat.getDrawable(parentView.context, R.drawable.icon_specially_recommended_aq)
                text="特别推荐"
                // A width of one em makes the label wrap into a vertical column of characters.
                setEms(1)
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                textColor = -1
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                paint.isFakeBoldText = true
                gravity= Gravity.CENTER
                setPadding(DensityUtils.dp2px(6f).toInt(),0,DensityUtils.dp2px(6f).toInt(),0)
                tag = beans
                onClick {
                    recommendCallback?.invoke(beans)
                }
            }
            val lp = RelativeLayout.LayoutParams(DensityUtils.dp2px(28f).toInt(), DensityUtils.dp2px(102f).toInt()).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                // Lifts the tab by half the screen height minus 90dp. For a 1920px screen at
                // density 3 that is 960 - 270 = 690px.
                bottomMargin = DensityUtils.getScreenHeight(parentView.context) / 2 - DensityUtils.dp2px(90f).toInt()
            }
            parentView.addView(tv, lp)
        } else {
            val ivRecommend = ImageView(parentView.context).apply {
                imageResource = R.mipmap.icon_specially_recommended
                tag = beans
                setOnClickListener { notifyRecommendClick(beans, it) }
            }
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            }
            parentView.addView(ivRecommend, lp)
        }
        // Open the recommendation automatically at most once per day
        val saveDate = SpUtils.getString(parentView.context, "show_stack_card_date", "")
        val currentCalendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so this key is not an ISO date. It is still identical for
        // every call within one day, which is all the comparison needs.
        val currentDate = "${currentCalendar.get(Calendar.YEAR)}-${currentCalendar.get(Calendar.MONTH)}-${currentCalendar.get(Calendar.DATE)}"
        val isSameDate = TextUtils.equals(currentDate, saveDate)
        // With no stored date the default never equals today's key, so the first call fires the
        // callback and records the day.
        if (!isSameDate) {
            recommendCallback?.invoke(beans)
            SpUtils.putString(parentView.context, "show_stack_card_date", currentDate)
        }
    }

    fun loadSpecialRecommend(fragment: RxFragment, parentView: RelativeLayout) {
        if (AppFeatureSwitch.isCompactLayoutGroup()) {
            // Only the compact layout group loads this. Delivery is delayed by one second, the
            // work runs on the io scheduler, results arrive on the main thread, and
            // bindToLifecycle stops delivery when the fragment's lifecycle ends.
            NewsHelper.fetchChannelList("tebietuijian_homefloat")
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe(CardsDataObserver(parentView))
        }
    }

    private fun onHideClick(view: View) {
        if (FastClickUtils.isFastClick(600)) {
            return
        }
        hideCards(true)
    }

    private fun notifyRecommendClick(beans: List<NewsItemBean>, view: View) {
        recommendCallback?.invoke(beans)
    }

    fun onCardClick(context: Context, position: Int, tag: Any?, view: View) {
        // Only StackCardItem tags open a news page; any other tag is ignored.
        if (tag is StackCardItem) {
            val bean = tag.bean
            NavigationUtils.openNews(context, bean)
        }
    }

    fun setupAdapter(context: Context, data: List<BaseCardItem<*>>) {
        // Requires cardsView to be set already, which is why showCards assigns it before calling
        // here. Otherwise nothing is built.
        cardsView?:return
        val adapter = StackCardsAdapter().apply {
            itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
                override fun itemClick(position: Int, tag: Any?, view: View) {
                    onCardClick(context, position, tag, view)
                }
            }
            addCards(data)
        }
        // The swipe listener shares this adapter so that it can remove dismissed cards from it.
        cardsView!!.addOnCardSwipedListener(CardsSwipeListener(adapter))
        cardsView!!.setAdapter(adapter)
    }

    fun resetCards() {
        cardsView?.resetCards()
    }

    fun refreshCards() {
        cardsView?.refreshCards()
    }

    fun showCards(context: Context, rootView: ViewGroup, beans: List<NewsItemBean>?) {
        if (beans.isNullOrEmpty()) {
            return
        }
        // Builds a stack only when none exists. A call made while one is shown does nothing, even
        // with different beans.
        cardsView ?: let {
            val data = beans.mapTo(ArrayList<BaseCardItem<*>>()) { bean ->
                StackCardItem(context, bean.mCoverImg_s, bean.title, bean.summary).apply {
                    this.bean = bean
                    type = 15
                    isHideable = true
                    // Each card's hide control goes through onHideClick, which fades out the whole
                    // stack rather than one card.
                    setOnHideClickListener { v ->  onHideClick(v) }
                }
            }
            val cardsView = StackCardsView(context).apply {
                // Cards are 206 by 295dp, placed 140dp from the bottom and 14dp from the right.
                setItemWidth(com.blankj.utilcode.util.SizeUtils.dp2px(206f))
                setItemHeight(com.blankj.utilcode.util.SizeUtils.dp2px(295f))
                setMargin_bottom(com.blankj.utilcode.util.SizeUtils.dp2px(140f))
                setMargin_right(com.blankj.utilcode.util.SizeUtils.dp2px(14f))
                clipToPadding = false
            }
            // Assigned before setupAdapter runs, because that method returns early while cardsView
            // is null.
            this.cardsView = cardsView
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            cardsView.layoutParams = lp
            rootView.addView(cardsView)
            setupAdapter(context, data)
        }
    }

    fun hideCards(animate: Boolean) {
        cardsView?.let {
            // A fade that has already started means a hide is in progress, so repeated calls
            // return without starting another.
            if (it.animation?.hasStarted() == true) {
                return
            }
            // cardsView is cleared only if the view had a parent. A view with no parent stays
            // referenced, and showCards will not rebuild while it is.
            if (!animate) {
                (it.parent as ViewGroup?)?.let { parent ->
                    parent.removeView(it)
                    cardsView = null
                }
                return
            }
            // Fades from opaque to transparent over 500ms. CardsHideAnimationListener then removes
            // the view and clears cardsView.
            val animation = AlphaAnimation(1f, 0f)
            animation.duration = 500
            animation.setAnimationListener(CardsHideAnimationListener())
            it.startAnimation(animation)
        }
    }
}
