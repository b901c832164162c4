/*
 * Binds one child comment in a comment pop-up. It builds a head of the user name, or the user name
 * plus a reply marker and the target's name, ending in a full-width colon. Rows with an id give
 * head plus content to ShrinkTimerTextView, which handles expand and collapse and shows the time.
 * Rows without an id show the content plain or partly greyed. Taps are passed to the adapter's
 * comment click listener, when one is set, with the position and the comment.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

public class NewsMCommentPopChildHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, MNewsCommentResponse> {


    public NewsMCommentPopChildHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse newsCommentResponse, int position) {
        CommentCommonAdapter adapter = getAdapter();
        ShrinkTimerTextView mTvChangZhongWeiShou1 = (ShrinkTimerTextView) holder.getView(R.id.tv_comment_child_content);
        String content = newsCommentResponse.getContent();
        // A site option chooses between the create-time formatter and the general time formatter.
        String time = SiteConfig.isSiteOption48() ?
                DateUtils2.formatCreateTime(newsCommentResponse.getCreateTime()) :
                DateUtils2.formatTime(newsCommentResponse.getCreateTime(), false);

        String head;
        // Level-2 comments, and comments with no target name, get only "user：". Otherwise the head
        // is the user name, a tab, the reply string, a tab, the target name and the colon.
        if(newsCommentResponse.getLevel()==2){
            head= String.format("%s%s",newsCommentResponse.getUserName(),"：");
        } else if(TextUtils.isEmpty(newsCommentResponse.getBeCommentName())){
            head= String.format("%s%s",newsCommentResponse.getUserName(),"：");
        }else{
            head= String.format("%s%s%s%s",newsCommentResponse.getUserName(),"\t"+holder.getContext().getString(R.string.string_comment_reply)+"\t",newsCommentResponse.getBeCommentName(),"：");
        }

        if (!TextUtils.isEmpty(newsCommentResponse.getId())) {
            // The head's length tells the view where the head ends; for example, user "Tom" gives
            // "Tom：", length 4.
            mTvChangZhongWeiShou1.setHeadContentLength(head.length());
            mTvChangZhongWeiShou1.setTime(time);

            // Posting defers the work until after layout, so getWidth returns the measured width
            // rather than 0 on a fresh view.
            mTvChangZhongWeiShou1.post(() -> {
                mTvChangZhongWeiShou1.initWidth(mTvChangZhongWeiShou1.getWidth());
                // The expanded state is read from the comment itself, so a recycled row shows it
                // the same way again.
                if (newsCommentResponse.isHasExpand()) {
                    mTvChangZhongWeiShou1.setExpandText(head + content);
                } else {
                    mTvChangZhongWeiShou1.setCloseText(head + content);
                }

                // The line count is read after the text is set. Three or more lines get the
                // toggle-and-click listener; shorter text only gets a plain click listener.
                if (mTvChangZhongWeiShou1.getLineCount() >= 3) {
                    mTvChangZhongWeiShou1.setContentListener(new ShrinkTimerTextView.ContentClickListener() {
                        @Override
                        public void onExpandToggle() {
                            if (adapter.getCommentClickListener() != null) {
                                adapter.getCommentClickListener().onCommentToggle(position, newsCommentResponse);
                            }
                        }

                        @Override
                        public void onContentClick() {
                            if (adapter.getCommentClickListener() != null)
                                adapter.getCommentClickListener().onCommentClick(position, newsCommentResponse);
                        }
                    });
                } else {
                    mTvChangZhongWeiShou1.setOnClickListener(view -> {
                        if (adapter.getCommentClickListener() != null)
                            adapter.getCommentClickListener().onCommentClick(position, newsCommentResponse);
                    });
                }
            });
        } else if (content == null || content.length() < 6) {
            mTvChangZhongWeiShou1.setText(content);
        } else {
            // Rows without an id shrink and grey everything from offset 6 on. Content shorter than
            // 6 characters is shown plain by the branch above.
            SpannableString spanString = new SpannableString(content);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            // For example, 10 characters of content leave offsets 0 to 5 unchanged and shrink
            // offsets 6 to 9 to 80 percent.
            spanString.setSpan(sizeSpan, 6, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.8f);
            spanString.setSpan(sizeSpan2, 6, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The same range from offset 6 to the end is also turned grey.
            ForegroundColorSpan grayColor = new ForegroundColorSpan(Color.parseColor("#999999"));
            spanString.setSpan(grayColor, 6, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mTvChangZhongWeiShou1.setText(spanString);
        }
    }

}
