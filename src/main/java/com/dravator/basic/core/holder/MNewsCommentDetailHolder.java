/*
 * Binds one comment on a comment-detail list: avatar, reply count, name, region, date, praise
 * state and text, plus the more button for the viewer's own comments. Taps on the reply count,
 * praise and more views all reach the adapter's item view click listener with the same row
 * position, so the receiver tells them apart by the view passed in. Unlike the list item, it shows
 * no nested replies. Comments not at level 2 get a "name reply target：" prefix.
 */
package com.dravator.basic.core.holder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.helper.SiteConfig;
import app.helper.DateUtils2;

import account.CommentOwnerChecker;

/**
 * <p>
 * 评论详情item
 */
public class MNewsCommentDetailHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, MNewsCommentResponse> {

    public MNewsCommentDetailHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse data, final int holderPosition) {
        // Site option 56 picks the default avatar drawable, which is passed twice to the image
        // loader.
        int h56 = SiteConfig.isSiteOption56() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader2.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head), data.getUserPortrait(), h56, h56);
        TextView textView = holder.getTextView(R.id.iv_comment_action);
        int childNum = data.getChildNum();
        // A count of 0 leaves the label empty rather than showing "0". The adapter's
        // isShowReplyCount flag can still hide the whole view.
        textView.setText(childNum == 0 ? "" : String.valueOf(childNum));
        textView.setVisibility(getAdapter().isShowReplyCount() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(data.getUserName())) {
            // INVISIBLE keeps the name's space in the layout. The empty region below uses GONE and
            // frees its space instead.
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, data.getUserName());
        }
        String region = data.getRegion();
        if (TextUtils.isEmpty(region)) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, region));
        }
        // Site option 48 chooses between the comment-specific time format and the general one.
        holder.setText(R.id.tv_comment_date, SiteConfig.isSiteOption48() ? DateUtils2.formatCommentTime(data.getCreateTime()) : DateUtils2.formatTime(data.getCreateTime(), false));
        TextView textViewPraise = holder.findViewById(R.id.tv_comment_praise);
        Drawable drawable;
        // An isPraise of 0 means not praised: the plain icon in the comment grey. Any other value
        // tints the selected icon and the count text with the app theme color.
        if (data.getIsPraise() == 0) {
            drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
            textViewPraise.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.black_comment));
        } else {
            int color = AppThemeInstance.getInstance().getThemeColor();
            drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            textViewPraise.setTextColor(color);
        }
        textViewPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textViewPraise.setText(NumberFormatUtils.formatCount(data.getPraiseNum()));

        String content = data.getContent();

        String contentOrigin = "";
        final ShrinkTextView tvCommentContent = holder.getView(R.id.tv_comment_content);
        // Level 2 comments show their content as is. Other levels get "name\treply\ttarget：" in
        // front, so "hi" from "Ann" to "Bo" becomes "Ann\t<reply word>\tBo：hi".
        if (data.getLevel() != 2) {
            contentOrigin = String.format("%s%s%s%s", data.getUserName() + "\t", holder
                    .getContext().getString(R.string.string_comment_reply) + "\t", data.getBeCommentName(), "：");
            content = String.format("%s%s", contentOrigin, content);
        }
        // The head length covers only the user name: 3 for "Ann". It is 0 when there is no prefix
        // or no name.
        if (TextUtils.isEmpty(contentOrigin)) {
            tvCommentContent.setHeadContentLength(0);
        } else {
            tvCommentContent.setHeadContentLength(TextUtils.isEmpty(data.getUserName()) ? 0 : data.getUserName().length());
        }
        String finalContent = content;
        // Posted so the width is read after layout. This holder always shows the collapsed text
        // and registers no expand listener.
        tvCommentContent.post(() -> {
            tvCommentContent.initWidth(tvCommentContent.getWidth());
            tvCommentContent.setCloseText(finalContent);
        });
        ImageView ivMore = (ImageView) holder.getView(R.id.iv_more);
        ivMore.setVisibility(CommentOwnerChecker.isCurrentUser(data.getUserId()) ? View.VISIBLE : View.GONE);
        // Without an item view click listener, none of the three views gets a click handler, and
        // taps do nothing.
        if (getAdapter().getItemViewClickListener() != null) {
            // holder.getView(R.id.iv_comment_action) is the same view as textView above.
            holder.getView(R.id.iv_comment_action).setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, holderPosition));

            textViewPraise.setOnClickListener(v -> {
                getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, holderPosition);
            });

            ivMore.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, holderPosition));

        }
    }
}
