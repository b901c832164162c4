/*
 * Fills one top-level comment row in a comment popup list from an MNewsCommentResponse and routes
 * its taps to a CommentActionListener. bindData posts the bound response on the default EventBus,
 * then fills the avatar, name, region, time and praise views. It builds a fresh nested adapter for
 * the reply list and appends a synthetic "expand more" row when more replies exist than are
 * loaded. The content text is set up after the view has a width, and its click and long-press
 * handlers are attached in that deferred step. Click and reply callbacks fire only while the
 * owning adapter reports isClickEnabled, and long-press callbacks fire only for comments whose
 * user passes CommentOwnerChecker.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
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
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

import account.CommentOwnerChecker;

/**
 * 一级评论弹窗holder
 */
public class NewsMCommentPopHolder extends BaseItemHolder<CommentCommonAdapter, XYBaseViewHolder, MNewsCommentResponse> {


    /**
     * Stays null until setItemActionListener is called; every handler checks it, so taps are
     * dropped while it is unset.
     */
    private CommentActionListener mItemActionListener;

    public void setItemActionListener(CommentActionListener mItemActionListener) {
        this.mItemActionListener = mItemActionListener;
    }

    public NewsMCommentPopHolder(CommentCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MNewsCommentResponse mNewsCommentResponse, final int position) {
        // Posted on every bind, so scrolling a row back into view posts the same object again.
        org.greenrobot.eventbus.EventBus.getDefault().post(mNewsCommentResponse);
        int defaultCover = SiteConfig.isSiteOption56() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        // 头像
        ImageLoader2.loadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head), mNewsCommentResponse.getUserPortrait(), defaultCover, defaultCover);
        // 姓名
        String name = mNewsCommentResponse.getUserName();
        // INVISIBLE keeps the name's space in the layout, while an empty region below uses GONE
        // and collapses its slot.
        if (TextUtils.isEmpty(name)) {
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, mNewsCommentResponse.getUserName());
        }
        // 地区ip
        String region = mNewsCommentResponse.getRegion();
        if (TextUtils.isEmpty(region)) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, region));
        }
        // 时间
        holder.setText(R.id.tv_comment_date, SiteConfig.isSiteOption48() ? DateUtils2.formatTime(mNewsCommentResponse.getCreateTime()) : DateUtils2.formatFriendlyTime(mNewsCommentResponse.getCreateTime(), false));
        // 点赞数
        TextView praiseTv = holder.findViewById(R.id.tv_comment_praise);
        // The count goes through NumberFormatUtils before display; the icon and colour below
        // reflect the praise flag of the bound comment.
        praiseTv.setText(NumberFormatUtils.formatNumber(mNewsCommentResponse.getPraiseNum()));
        Drawable praiseDrawable = null;
        // Only 0 counts as not praised; any other value, e.g. 1, picks the selected icon and the
        // red theme colour.
        if (mNewsCommentResponse.getIsPraise() == 0) {
            praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.icon_praise_small);
            praiseTv.setTextColor(holder.getActivity().getResources().getColor(R.color.theme_second_text_color));
        } else {
            praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.icon_praise_small_selected);
            praiseTv.setTextColor(holder.getActivity().getResources().getColor(R.color.color_theme_red));
        }
        praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);
        // This padding is in pixels, not dp.
        praiseTv.setCompoundDrawablePadding(4);
        // The lambda captures the position passed to this bind; this listener is replaced further
        // down when the adapter has an item view click listener.
        praiseTv.setOnClickListener(v -> {
            if (mItemActionListener != null) {
                mItemActionListener.onPraiseClick(position, mNewsCommentResponse);
            }

        });
        //二级评论
        LRecyclerView lRecyclerView = holder.getView(R.id.rlv_child_comment);
        // A new child adapter is built on each bind, even when the reply list turns out empty and
        // the list is hidden.
        CommentCommonAdapter childCommentAdapter = new CommentCommonAdapter(holder.getContext());
        LRecyclerViewAdapter childAdapter = new LRecyclerViewAdapter(childCommentAdapter);
        if (mNewsCommentResponse.getList() != null && !mNewsCommentResponse.getList().isEmpty()) {
            lRecyclerView.setVisibility(View.VISIBLE);
            //处理展开更多推荐
            if (mNewsCommentResponse.getChildNum() > 2) {
                // The extra row is added to the model's own list, so its size becomes 3 and a
                // later bind of the same object does not add a second one. Example: childNum 5
                // with 2 loaded replies gives 2 replies plus one row whose only field is the
                // expand-more text; with 3 loaded replies nothing is appended.
                if (mNewsCommentResponse.getList().size() == 2) {
                    MNewsCommentResponse expandMoreResponse = new MNewsCommentResponse();
                    expandMoreResponse.setContent(holder.getContext().getString(R.string.string_expand_more));
                    mNewsCommentResponse.getList().add(expandMoreResponse);
                }
            }

            lRecyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
            childCommentAdapter.setMaxLength(25);

            childCommentAdapter.setData(true, mNewsCommentResponse.getList());
            //子评论回复
            childCommentAdapter.setAdapterItemListener(new CommentCommonAdapter.AdapterItemListener() {
                @Override
                public void onReplyClick(int childPosition, MNewsCommentResponse itemData) {
                    // Forwards both the parent row position and the reply's position within the
                    // nested list.
                    if (mItemActionListener != null && getAdapter().isClickEnabled()) {
                        mItemActionListener.onChildCommentClick(position, childPosition, itemData);
                    }
                }

                @Override
                public void onExpand(int childPosition, MNewsCommentResponse itemData) {
                    // Only marks the reply model as expanded; no listener callback is made.
                    itemData.setHasExpand(true);
                }
            });
            //子评论加载更多
            childCommentAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (statePosition, itemData, itemView) -> {
                // The synthetic expand-more row has no id, so an empty id marks it; taps on
                // replies that carry an id fall through without a callback.
                boolean isExpand = TextUtils.isEmpty(((MNewsCommentResponse) childCommentAdapter.getDataList().get(statePosition)).getId());
                if (isExpand && mItemActionListener != null) {
                    // Sends the parent comment's id, not the tapped row's, so the listener can
                    // load more replies for that parent.
                    mItemActionListener.onExpandMoreClick(position, mNewsCommentResponse.getId());
                }
            });
            //子评论长按事件
            childCommentAdapter.setOnItemLongClickListener((stateViewPosition, itemData) -> {
                MNewsCommentResponse clickResponse = (MNewsCommentResponse) childCommentAdapter.getDataList().get(stateViewPosition);
                // Looks the reply up in the child adapter's data by position and reports the
                // long-press only when CommentOwnerChecker accepts its user id.
                if (mItemActionListener != null && CommentOwnerChecker.isOwner(clickResponse.getUserId())) {
                    mItemActionListener.onCommentLongClick(clickResponse);
                }
            });
            lRecyclerView.setAdapter(childAdapter);
            // The nested list shows only the replies it is given; its own pull-to-refresh and
            // load-more are turned off.
            lRecyclerView.setPullRefreshEnabled(false);
            lRecyclerView.setLoadMoreEnabled(false);

        } else {
            lRecyclerView.setVisibility(View.GONE);
        }

        String content = mNewsCommentResponse.getContent();
        ShrinkTextView contentTv = holder.getView(R.id.tv_comment_content);
        // Deferred until after layout, because before the first layout pass getWidth returns 0 and
        // ShrinkTextView would be initialised with no width.
        contentTv.post(() -> {
            contentTv.initWidth(contentTv.getWidth());
            contentTv.setCloseText(content);
            // Text of three or more lines goes through ShrinkTextView's content listener, which
            // leaves the toggle callback empty; shorter text gets a plain click listener instead.
            if (contentTv.getLineCount() >= 3) {
                contentTv.setContentListener(new ShrinkTextView.ContentClickListener() {
                    @Override
                    public void onToggleClick() {

                    }

                    @Override
                    public void onContentClick() {
                        if (mItemActionListener != null && getAdapter().isClickEnabled()) {
                            mItemActionListener.onCommentClick(position, mNewsCommentResponse);
                        }
                    }
                });

            } else {
                contentTv.setOnClickListener(v -> {
                    if (mItemActionListener != null && getAdapter().isClickEnabled()) {
                        mItemActionListener.onCommentClick(position, mNewsCommentResponse);
                    }
                });
            }
            //一级评论长按事件
            contentTv.setOnLongClickListener(v -> {
                // Returns true only when the callback ran, so a non-owner's long-press is reported
                // as not consumed.
                if (mItemActionListener != null && CommentOwnerChecker.isOwner(mNewsCommentResponse.getUserId())) {
                    mItemActionListener.onCommentLongClick(mNewsCommentResponse);
                    return true;
                }
                return false;
            });
        });
        // When the adapter has an item view click listener, it replaces the praise click set
        // above, so onPraiseClick is not called for this row.
        if (getAdapter().getItemViewClickListener() != null) {
            praiseTv.setOnClickListener(v -> {
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
            });
        }

    }

    /**
     * Callbacks for a top-level comment row; position is the parent row's adapter position, and
     * onExpandMoreClick receives the parent comment's id.
     */
    public interface CommentActionListener {
        /*点赞*/
        void onPraiseClick(int position, MNewsCommentResponse mNewsCommentResponse);

        /*评论*/
        void onCommentClick(int position, MNewsCommentResponse mNewsCommentResponse);

        /*子评论回复*/
        void onChildCommentClick(int position, int childPosition, MNewsCommentResponse mNewsCommentResponse);

        /*长按*/
        void onCommentLongClick(MNewsCommentResponse mNewsCommentResponse);

        /*加载更多*/
        void onExpandMoreClick(int position, String id);
    }


}
