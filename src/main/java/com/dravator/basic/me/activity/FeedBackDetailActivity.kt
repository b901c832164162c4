/*
 * Shows one feedback entry received as the "feedback" Parcelable. The screen displays its reply
 * status, the reply or a no-reply placeholder, the content, the creation time and any attached
 * images. initBundle stores the entry, initData fills the views from it, and initWidget sets up
 * the title bar and divider. Images go into a three-column grid. Tapping one opens the media
 * preview route with every attachment path and the tapped position. When the bundle has no entry,
 * the text fields are set to null and no status is shown.
 */
package com.dravator.basic.me.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.model.response.feedback.FeedbackBean
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.FeedBackImageListAdapter
import com.dravator.basic.me.databinding.ActivityFeedbackDetailBinding
import com.eldero.android.utilslibrary.StringUtils
import com.chad.library.adapter.base.listener.OnItemClickListener

@Route(path = "/me/FeedBackDetailActivity")
class FeedBackDetailActivity : BaseTitleActivity<ActivityFeedbackDetailBinding>() {
    //region field
    var feedbackData: FeedbackBean? = null
    //endregion

    //region init


    override fun initBundle(bundle: Bundle?): Boolean {
        // A null bundle or a missing key leaves feedbackData null.
        feedbackData = bundle?.getParcelable<FeedbackBean>("feedback")
        return super.initBundle(bundle)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewBinding.apply {
            // let runs even when feedbackData is null, and it then receives null. Only 1 and 0
            // change tvStatus, so any other value leaves the layout's default text and color.
            feedbackData?.replyStatus.let {
                if (it == 1) {
                    tvStatus.text = tvStatus.context.getString(R.string.me_reply)
                    tvStatus.setTextColor(
                        ContextCompat.getColor(
                            tvStatus.context,
                            R.color.color_003CA0
                        )
                    )
                } else if (it == 0) {
                    tvStatus.text = tvStatus.context.getString(R.string.me_not_reply)
                    tvStatus.setTextColor(
                        ContextCompat.getColor(
                            tvStatus.context,
                            R.color.color_FF5600
                        )
                    )
                }
            }
            // Both placeholders are only ever made visible here. When a reply exists, their
            // visibility stays as the layout defines it.
            if (StringUtils.isEmpty(feedbackData?.replyContent)) {
                tvNoReply.visibility = View.VISIBLE
                ivNoReply.visibility = View.VISIBLE
            } else {
                tvReplyContain.text = feedbackData?.replyContent
            }
            tvTitle.text = feedbackData?.content
            tvTime.text = feedbackData?.createtime
            // The grid is set up only when there are attachments; otherwise the RecyclerView gets
            // no adapter.
            feedbackData?.attachList.let {
                if (!it.isNullOrEmpty()) {
                    val mAdapter = FeedBackImageListAdapter().apply {
                        setList(it)
                        setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                            val imgLIst = arrayListOf<String>()
                            it.forEach { item ->
                                item.path?.let { url ->
                                    imgLIst.add(url)
                                }
                            }
                            // The preview receives the paths under MEDIA_LIST and the tapped
                            // adapter position under SELECT_INDEX.
                            ARouter
                                .getInstance()
                                .build("/topics/MediaPreviewActivity")
                                .withStringArrayList("MEDIA_LIST", imgLIst)
                                .withInt("SELECT_INDEX", position)
                                .navigation()
                        })
                    }
                    recyclerViewImage.apply {
                        // Three columns, with a GridItemDecoration built from 4dp converted to
                        // pixels.
                        layoutManager =
                            GridLayoutManager(context, 3)
                        addItemDecoration(
                            GridItemDecoration(
                                SizeUtils.dp2px(4f)
                            )
                        )
                        adapter = mAdapter
                    }
                }
            }
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.apply {
            setTitle(R.string.m_string_feedback)
            // The left button closes the screen.
            setLeftButton(0, R.drawable.ic_back_black) {
                finish()
            }
        }
        // Replaces the divider's layout params with full width and a height of 2 raw pixels.
        // FrameLayout.LayoutParams assumes the divider's parent is a FrameLayout.
        viewDivider.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2)
    }

    //endregion
}
