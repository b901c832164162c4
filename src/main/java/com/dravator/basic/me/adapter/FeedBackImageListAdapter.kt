/*
 * Shows each feedback attachment as an image: Glide loads item.path into iv_img, then
 * ImageDisplayUtils applies an aspect ratio to that view with the arguments 3, "1:1" and 32.
 */
package com.dravator.basic.me.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.dao.model.response.feedback.FeedbackAttachBean
import com.dravator.basic.me.R

class FeedBackImageListAdapter :
    BaseQuickAdapter<FeedbackAttachBean, BaseViewHolderKt>(R.layout.item_feedback_image_list) {

    override fun convert(helper: BaseViewHolderKt, item: FeedbackAttachBean) {
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        Glide.with(context).load(item.path).into(ivImg)
        ImageDisplayUtils.getInstance().applyAspectRatio(context, ivImg, 3, "1:1", 32)
    }

}
