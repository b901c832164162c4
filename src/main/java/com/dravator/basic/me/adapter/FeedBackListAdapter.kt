/*
 * Binds each feedback entry to a list row, showing its content and createtime as text and turning
 * replyStatus into a status label. Status 0 uses me_not_reply in color_FF5600, and status 1 uses
 * me_reply in color_003CA0.
 */
package com.dravator.basic.me.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.feedback.FeedbackBean
import com.dravator.basic.me.R

class FeedBackListAdapter :
    BaseQuickAdapter<FeedbackBean, BaseViewHolderKt>(R.layout.item_feedback_list) {

    override fun convert(helper: BaseViewHolderKt, item: FeedbackBean) {
        helper.setText(R.id.tv_title, item.content)
        helper.setText(R.id.tv_time, item.createtime)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        // Any other replyStatus leaves tv_status untouched, so it keeps whatever text and colour
        // the reused view already held.
        when (item.replyStatus) {
            0 -> {
                tvStatus.text = context.getString(R.string.me_not_reply)
                tvStatus.setTextColor(
                   ContextCompat.getColor(
                        context,
                        R.color.color_FF5600
                    )
                )
            }
            1 -> {
                tvStatus.text = context.getString(R.string.me_reply)
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_003CA0
                    )
                )

            }
        }
    }

    companion object {
    }

}
