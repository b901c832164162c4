/*
 * Binds one top-level comment: avatar, name, region, time, praise count and state, body text, and
 * a nested reply list. The reply list has its own CommentCommonAdapter and uses the child holder
 * for its rows. Taps go to the CommentActionListener set on this holder or, in some paths, to the
 * outer adapter's item view listener. Many actions are further gated by the adapter's
 * isActionEnabled or by CommentOwnerChecker, which limits operate actions to the user's own
 * comments. The listener field is shared by every row this holder binds, so it is read at tap
 * time, not at bind time.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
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
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

import tracking.CommentTracker;
import account.CommentOwnerChecker;

public class NewsCommentPopHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, CommentBean> {
    /**
     * Optional; every use checks it for null, and several paths then fall back to the adapter's
     * item view listener.
     */
    private CommentActionListener mItemActionListener;

    public NewsCommentPopHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }

    public interface CommentActionListener {
        void onCommentClick(int position, CommentBean commentBean);

        void onChildCommentClick(int parentPosition, int childPosition, CommentBean commentBean);

        void onCommentDelete(int position, String parentFeedId);

        void onCommentContentClick(int position, CommentBean commentBean);

        /**
         * isLongClick is true when it comes from a long press on the body and false when it comes
         * from a reply row's operate action.
         */
        void onCommentOperate(CommentBean commentBean, boolean isLongClick);
    }

    public void setItemActionListener(CommentActionListener itemActionListener) {
        this.mItemActionListener = itemActionListener;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean t, int position) {
        // Runs on every bind, including each rebind of a recycled row.
        CommentTracker.getInstance().record(t);
        // The same placeholder serves as both the loading and the error image.
        int resId = SiteConfig.useDgHeadStyle() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageLoader2.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head), t.getHeadImg(), resId, resId);

        if (TextUtils.isEmpty(t.getUsername())) {
            // INVISIBLE keeps the name's space so the row doesn't shift, whereas a missing region
            // uses GONE and collapses.
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, t.getUsername());
        }

        String region = t.getRegion();
        if (TextUtils.isEmpty(region)) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, region));
        }

        holder.setText(R.id.tv_comment_date, SiteConfig.useShortTime()?DateUtils2.formatTimeShort(t.getCreateTime()):DateUtils2.formatTime(t.getCreateTime(), false));

        TextView tvPraise = (TextView) holder.findViewById(R.id.tv_comment_praise);
        tvPraise.setText(NumberFormatUtils.formatNumber(t.getPraiseNum()));
        Drawable start;
        // 0 means not praised; any other value shows the selected icon tinted with the theme
        // colour, with the count in that colour too.
        if (t.getIsPraise() == 0) {
            start = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
            tvPraise.setTextColor(holder.getActivity().getResources().getColor(R.color.black_comment));
        } else {
            int color = AppThemeInstance.getInstance().getThemeColor();
            start = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
            // getDrawable can return null, so tinting is skipped then; a null start drawable
            // simply shows no icon.
            if (start != null) {
                start.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            tvPraise.setTextColor(color);
        }
        tvPraise.setCompoundDrawablesWithIntrinsicBounds(start, null, null, null);
        // Reports praise taps as onCommentClick; this is replaced below when the adapter has an
        // item view listener.
        tvPraise.setOnClickListener(v -> {
            if (mItemActionListener != null) {
                mItemActionListener.onCommentClick(position, t);
            }
        });

        LRecyclerView mRvChildReply = (LRecyclerView) holder.getView(R.id.rlv_child_comment);
        // A new reply adapter pair is built on every bind, so reply rows never keep data or
        // listeners from a previous parent.
        CommentCommonAdapter mReplyAdapter = new CommentCommonAdapter(holder.getContext());
        LRecyclerViewAdapter mChildAdapter = new LRecyclerViewAdapter(mReplyAdapter);
        if (t.getList() != null && t.getList().size() > 0) {
            mRvChildReply.setVisibility(View.VISIBLE);
            // Appends an id-less "expand more" row when more replies exist than are loaded. For
            // example, childNum 5 with 2 loaded gives 3 rows. The add changes the bean's own list,
            // so the size check of exactly 2 stops a rebind from adding a second one.
            if (t.getChildNum() > 2 && t.getList().size() == 2) {
                CommentBean commentBean = new CommentBean();
                commentBean.setTxt(holder.getContext().getString(R.string.string_expand_more));
                t.getList().add(commentBean);
            }

            mRvChildReply.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            mReplyAdapter.setContentTextSize(15);
            mReplyAdapter.setData(true, t.getList());

            mReplyAdapter.setCommentItemListener(new CommentCommonAdapter.CommentItemListener() {
                @Override
                public void onItemClick(int childPosition, CommentBean commentBean) {
                    // With actions enabled, the reply tap reports both parent and child positions.
                    // Otherwise, the reply list view itself is reported to the item view listener
                    // with the parent position.
                    if (mItemActionListener != null && getAdapter().isActionEnabled()) {
                        mItemActionListener.onChildCommentClick(position, childPosition, commentBean);
                    } else if (getAdapter().getOnItemViewClickListener() != null) {
                        getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), mRvChildReply, position);
                    }
                }

                @Override
                public void onItemExpand(int position, CommentBean commentBean) {
                    commentBean.setHasExpand(true);
                }
            });

            // A tap on the id-less entry (the "more" row) reports the parent's id through
            // onCommentDelete, or else the reply list to the item view listener. Taps on rows
            // with an id do nothing here.
            mReplyAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (position1, commentBean, navigateButton) -> {
                // Looks the reply up in the adapter's data list by position rather than using the
                // lambda's bean argument.
                CommentBean bean = (CommentBean) mReplyAdapter.getDataList().get(position1);
                if (TextUtils.isEmpty(bean.getId())) {
                    if (mItemActionListener != null) {
                        mItemActionListener.onCommentDelete(position, t.getId());
                    } else if (getAdapter().getOnItemViewClickListener() != null) {
                        getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), mRvChildReply, position);
                    }
                }
            });
            mReplyAdapter.setOnItemOperateListener((position1,clickedView)->{
                CommentBean commentBean = (CommentBean) mReplyAdapter.getDataList().get(position1);
                // Only the current user's own replies raise the operate action, with isLongClick
                // false.
                if (mItemActionListener != null && CommentOwnerChecker.isOwner(commentBean.getUserId())) {
                    mItemActionListener.onCommentOperate(commentBean, false);
                }
            });

            mRvChildReply.setAdapter(mChildAdapter);

            // The nested list is a fixed block inside the row, with no pull-to-refresh or paging.
            mRvChildReply.setPullRefreshEnabled(false);
            mRvChildReply.setLoadMoreEnabled(false);
        } else {
            mRvChildReply.setVisibility(View.GONE);
        }
        // Same txt-before-content choice as in the reply rows.
        String content = TextUtils.isEmpty(t.getTxt()) ? t.getContent() : t.getTxt();
        ShrinkTextView tvContent = (ShrinkTextView) holder.getView(R.id.tv_comment_content);
        // Deferred until layout so the width used for shrinking is the measured one.
        tvContent.post(() -> {
            tvContent.initWidth(tvContent.getWidth());
            tvContent.setCloseText(content);
            // At three or more lines the view handles content taps, and its expand tap does
            // nothing here. Shorter text gets a plain click listener instead; both paths report
            // only when actions are enabled.
            if (tvContent.getLineCount() >= 3) {
                tvContent.setContentListener(new ShrinkTextView.ContentClickListener() {
                    @Override
                    public void onContentClick() {
                        if (mItemActionListener != null && getAdapter().isActionEnabled()) {
                            mItemActionListener.onCommentContentClick(position, t);
                        }
                    }

                    @Override
                    public void onExpandClick() {
                    }
                });
            } else {
                tvContent.setOnClickListener(v -> {
                    if (mItemActionListener != null && getAdapter().isActionEnabled()) {
                        mItemActionListener.onCommentContentClick(position, t);
                    }
                });
            }
            // Returns true only when it raised the operate action for the owner. Otherwise it
            // returns false so the press is not consumed.
            tvContent.setOnLongClickListener(v -> {
                if (mItemActionListener != null && CommentOwnerChecker.isOwner(t.getUserId())) {
                    mItemActionListener.onCommentOperate(t, true);
                    return true;
                }
                return false;
            });
        });

        ImageView ivMore = (ImageView) holder.getView(R.id.iv_more);
        // The more icon shows only on the current user's own comments.
        ivMore.setVisibility(CommentOwnerChecker.isOwner(t.getUserId()) ? View.VISIBLE : View.GONE);
        // Runs after the earlier praise listener, so it replaces that one whenever an item view
        // listener is present. The praise, reply and more buttons report the tapped view and this
        // position, as a tap on the replies reports the reply list; the listener tells them apart
        // by the view.
        if (getAdapter().getOnItemViewClickListener() != null) {
            tvPraise.setOnClickListener(v -> {
                getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), v, position);
            });
            // iv_comment_action gets a click listener only in this branch.
            holder.getView(R.id.iv_comment_action).setOnClickListener(v -> getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), v, position));
            ivMore.setOnClickListener(v -> getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), v, position));
        }
    }
}
