/*
 * Binds news items into a 24-hour timeline row with a time, a title in its read colour, an
 * optional summary and an optional cover image. A full bind in the two-argument convert fills
 * every field and sets the bottom padding. The payload overload applies only the title's read
 * colour through bindTitle, so a read-state refresh leaves the time, summary and image as they
 * are.
 */
package com.dravator.basic.core.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.XYBaseViewHolder
import app.helper.DateUtils2
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean

import app.helper.TextColorHelper.applyReadColor
import app.helper.DateUtils2.formatTime
import ext.isYesterday
import app.imageloader.ImageLoaderHolder

import org.jetbrains.anko.textColor

class TwentyFourHoursAdapter : BaseQuickAdapter<NewsItemBean, XYBaseViewHolder>(R.layout.news_item_24_hour) {

    /**
     * Read once when the adapter is created, so a later theme change does not reach rows bound by
     * this instance.
     */
    private val themeColor = AppThemeInstance.getInstance().themeColor

    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean) {
        val llContent = holder.getView<LinearLayout>(R.id.ll_content)
        val tvTime = holder.getTextView(R.id.tv_time)
        val tvTitle = holder.getTextView(R.id.tv_title)
        val tvDescription = holder.getTextView(R.id.tv_description)
        val ivImg = holder.getImageView(R.id.iv_img)
        val ivRing = holder.getImageView(R.id.iv_ring)

        //时间处理
        val isYesterday = isYesterday(DateUtils2.parseDateTime(item.publishTime))
        // Example: an item published yesterday at 09:05 gives t = "09:05", which is then wrapped
        // in the yesterday_time string; an item from today shows just "09:05".
        val t = formatTime(item.publishTime, "HH:mm")
        tvTime.text = if (isYesterday) tvTime.context.getString(R.string.yesterday_time, t) else t
        //引导时间颜色改变
        tvTime.textColor = themeColor
        //小圆点改变
        ivRing.setColorFilter(themeColor)
        tvTitle.text = item.title
        // Runs on every full bind because rows are recycled, so a reused row cannot keep the
        // previous item's read colour.
        bindTitle(holder, item)
        //描述处理
        val summary = item.summary
        tvDescription.text = summary
        tvDescription.visibility = if (TextUtils.isEmpty(summary)) View.GONE else View.VISIBLE
        // Rows without a summary get 15dp of bottom padding and rows with one get 12dp.
        val bottomMargin = if (TextUtils.isEmpty(summary)) 15f else 12f
        llContent.setPadding(0, 0, 0, SizeUtils.dp2px(bottomMargin))

        var mCoverImg = item.mCoverImg_s
        // For list pattern 3 the cover comes from the nested article's coverImg1_s instead of the
        // item's own cover.
        if (item.mListpattern == 3) {
            mCoverImg = item.articleBean.coverImg1_s
        }
        if (mCoverImg.isNullOrEmpty()) {
            ivImg.visibility = View.GONE
        } else ivImg.visibility = View.VISIBLE
        // The loader is called whether or not the image view is hidden, with the 4:3 default
        // drawable as placeholder.
        ImageLoaderHolder.newConfigBuilder(context)
            .placeholder(com.dravator.basic.common.R.drawable.vc_default_image_4_3)
            .load(mCoverImg)
            .into(ivImg)
    }

    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // bindTitle runs once for each payload entry; the payload values themselves are never
        // read, and an empty list binds nothing here.
        payloads.forEach {
            bindTitle(holder, item)
        }
    }

    /**
     * Shared by both convert paths and looks up the read colour by item id.
     */
    fun bindTitle(holder: XYBaseViewHolder, itemBean: NewsItemBean) {
        applyReadColor(holder.getTextView(R.id.tv_title), itemBean.id)
    }
}
