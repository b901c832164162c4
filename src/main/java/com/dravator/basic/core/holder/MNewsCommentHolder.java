/*
 * Binds a top-level comment row and builds its nested reply list. Header fields are filled as on
 * the detail item. The comment's own reply list is then fed to a new CommentCommonAdapter inside
 * an LRecyclerView, with a summary row when more replies exist than are loaded. The outer
 * adapter's item view click listener receives taps on the reply count, praise and more views and
 * on any reply, each with this row's position. The inner adapter's expand events are written back
 * into the reply objects, where the child holders read them.
 */
package com.dravator.basic.core.holder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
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
 * 评论item
 */
public class MNewsCommentHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, MNewsCommentResponse> {

    public MNewsCommentHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse data, int holderPosition) {
        // Same avatar and header rules as the detail item: site option 56 picks the default
        // avatar, and option 48 picks the time format.
        int h56 = SiteConfig.isSiteOption56() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader2.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head), data.getUserPortrait(), h56, h56);
        TextView textView = holder.getTextView(R.id.iv_comment_action);
        int childNum = data.getChildNum();
        // Zero replies leaves the count empty, and isShowReplyCount on the outer adapter decides
        // whether the view is shown.
        textView.setText(childNum == 0 ? "" : String.valueOf(childNum));
        textView.setVisibility(getAdapter().isShowReplyCount() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(data.getUserName())) {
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
        holder.setText(R.id.tv_comment_date, SiteConfig.isSiteOption48() ? DateUtils2.formatCommentTime(data.getCreateTime()) : DateUtils2.formatTime(data.getCreateTime(), false));
        TextView textViewPraise = holder.findViewById(R.id.tv_comment_praise);
        Drawable drawable;
        // Not praised (0) uses the plain icon and comment grey. Any other value tints the icon and
        // count with the theme color.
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
        ImageView ivMore = (ImageView) holder.getView(R.id.iv_more);
        // The more button shows only when CommentOwnerChecker reports the comment's user id as the
        // current user.
        ivMore.setVisibility(CommentOwnerChecker.isCurrentUser(data.getUserId()) ? View.VISIBLE : View.GONE);
        LRecyclerView recyclerView = (LRecyclerView) holder.getView(R.id.rlv_child_comment);
        // A fresh inner adapter is made on every bind, so expand state lives in the reply objects
        // rather than in an adapter. The child holders read it through isHasExpand.
        CommentCommonAdapter adapter = new CommentCommonAdapter(holder.getContext());

        //设置adapter
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // A null or empty list hides the nested view and skips all adapter setup. This also keeps
        // the last-element lookup below within range.
        if (data.getList() == null || data.getList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // 子评论超过2条时，第三项显示子评论总数
            if (data.getChildNum() > 2) {
                // This changes the data's own list. The summary row replaces the third child when
                // three are loaded and is appended otherwise, unless it already ends the list. With 2 children and childNum 5, the
                // list becomes the 2 children plus the total row, and a rebind replaces that row
                // instead of adding another.
                MNewsCommentResponse child = new MNewsCommentResponse();
                // Only the content is set on the summary row. The child holder adds a name prefix
                // only when the id is non-empty.
                child.setContent(String.format(holder.getContext().getString(R.string.string_child_total), data.getChildNum()));
                if (data.getList().size() == 3) {
                    data.getList().set(2, child);
                } else if (!TextUtils.equals(child.getContent(), data.getList().get(data.getList().size() - 1).getContent())) {
                    data.getList().add(child);
                }
            }
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(holder.getContext()));
            // The style and data are set before the wrapper adapter is attached, so the nested
            // list's first layout already sees the replies.
            adapter.setChildStyle(22);
            adapter.setData(true, data.getList());
            recyclerView.setAdapter(lRecyclerViewAdapter);
            // Load-more and pull-to-refresh are turned off, so the nested list acts as a fixed
            // list inside the outer row.
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
        }
        ShrinkTextView tvCommentContent = (ShrinkTextView) holder.getView(R.id.tv_comment_content);
        tvCommentContent.post(() -> {
            tvCommentContent.initWidth(tvCommentContent.getWidth());
            // Unlike the detail item, the top-level text gets no prefix, and no head length is set
            // here.
            tvCommentContent.setCloseText(data.getContent());
        });

        // All handlers, including the reply listener, are installed only when the outer listener
        // exists. Otherwise reply expansion is never recorded in the data.
        if (getAdapter().getItemViewClickListener() != null) {

            textView.setOnClickListener(view -> getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), view, holderPosition));

            textViewPraise.setOnClickListener(v -> {
                getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, holderPosition);
            });

            ivMore.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), v, holderPosition));

            adapter.setItemListener(new CommentCommonAdapter.AdapterItemListener() {
                @Override
                public void onItemClick(int position, MNewsCommentResponse child) {
                    // Any reply tap is reported as a tap on the nested list view with the parent
                    // row's position, not the reply's own position.
                    getAdapter().getItemViewClickListener().itemViewClick((BaseRecyclerAdapter) getAdapter(), recyclerView, holderPosition);
                }

                @Override
                public void onExpand(int position, MNewsCommentResponse child) {
                    // Marks the reply expanded so its next bind calls setExpandText. The flag sits
                    // on the list element, so it outlives the adapter recreated on each bind.
                    child.setHasExpand(true);
                }
            });
        }
    }
}
