package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.MNewsCommentChildHolder;
import com.dravator.basic.core.holder.MNewsCommentDetailHolder;
import com.dravator.basic.core.holder.MNewsCommentHolder;
import com.dravator.basic.core.holder.NewsCommentPopChildHolder;
import com.dravator.basic.core.holder.NewsCommentPopHolder;
import com.dravator.basic.core.holder.NewsMCommentPopChildHolder;
import com.dravator.basic.core.holder.NewsMCommentPopHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import java.util.Collection;

/**
 * The comment lists of news (CommentBean) and of media content (MNewsCommentResponse), and the
 * replies nested in them. The style set by the screen picks the row: 11 a news comment with its
 * replies, 13 a news comment on its detail page, 21 a media comment with its replies, 22 a reply
 * in it, 23 a media comment on its detail page, 24 a media comment in the comment sheet. A list
 * without a style is a reply list: news replies or media replies by the items it holds.
 */
public class CommentCommonAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    private static final int NEWS_REPLY = 12;
    private static final int MEDIA_REPLY = 25;

    /** Taps on a news reply: on its text, and on its expand toggle. */
    public interface CommentItemListener {
        void onItemClick(int position, CommentBean commentBean);

        void onItemExpand(int position, CommentBean commentBean);
    }

    /** Taps on a media reply; a tap has several names, each calling the next until one is overridden. */
    public interface AdapterItemListener {
        void onExpand(int position, MNewsCommentResponse item);

        default void onCommentToggle(int position, MNewsCommentResponse item) {
            onExpand(position, item);
        }

        default void onCommentClick(int position, MNewsCommentResponse item) {
            onItemClick(position, item);
        }

        default void onItemClick(int position, MNewsCommentResponse item) {
            onReplyClick(position, item);
        }

        default void onReplyClick(int position, MNewsCommentResponse item) {
        }
    }

    /** A long press on a row, with the row's view. */
    public interface OnItemOperateListener {
        void onItemOperate(int position, View view);
    }

    /** A long press on a row, with the row's item. */
    public interface OnItemLongClickListener2 {
        void onItemLongClick(int position, Object item);
    }

    private int style;
    private int isComment = 1;
    private int contentTextSize;
    private int maxLength;
    private CommentItemListener commentItemListener;
    private AdapterItemListener adapterItemListener;
    private OnItemOperateListener itemOperateListener;
    private OnItemLongClickListener2 itemLongClickListener;

    public CommentCommonAdapter(Context context) {
        super(context);
        registerItemType(11, R.layout.item_comment, NewsCommentPopHolder.class);
        registerItemType(13, R.layout.item_comment, NewsCommentPopHolder.class);
        registerItemType(NEWS_REPLY, R.layout.item_comment_child, NewsCommentPopChildHolder.class);
        registerItemType(21, R.layout.item_comment, MNewsCommentHolder.class);
        registerItemType(22, R.layout.item_comment_child, MNewsCommentChildHolder.class);
        registerItemType(23, R.layout.item_comment, MNewsCommentDetailHolder.class);
        registerItemType(24, R.layout.item_comment, NewsMCommentPopHolder.class);
        registerItemType(MEDIA_REPLY, R.layout.item_comment_child, NewsMCommentPopChildHolder.class);
    }

    @Override
    public int getItemType(T item) {
        if (style != 0) {
            return style;
        }
        return item instanceof MNewsCommentResponse ? MEDIA_REPLY : NEWS_REPLY;
    }

    @Override
    public String getItemKey(T item) {
        if (item instanceof CommentBean) {
            return ((CommentBean) item).getId();
        }
        if (item instanceof MNewsCommentResponse) {
            return ((MNewsCommentResponse) item).getId();
        }
        return String.valueOf(item);
    }

    // ---- style: one value under the names the screens use ----

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStyleType(int style) {
        setStyle(style);
    }

    public void setChildStyle(int style) {
        setStyle(style);
    }

    public void setItemType(int style) {
        setStyle(style);
    }

    public void setItemViewType(int style) {
        setStyle(style);
    }

    public void setViewType(int style) {
        setStyle(style);
    }

    public void setCommentType(int style) {
        setStyle(style);
    }

    // ---- whether the content takes comments (its isComment, 0 = closed) ----

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setCommentEnabled(int isComment) {
        setIsComment(isComment);
    }

    public boolean isActionEnabled() {
        return isComment != 0;
    }

    public boolean isClickEnabled() {
        return isActionEnabled();
    }

    public boolean isShowReplyCount() {
        return isActionEnabled();
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    // ---- data under the names the screens use ----

    public void updateData(boolean refresh, Collection<? extends T> items) {
        setData(refresh, items);
    }

    public void updateList(boolean refresh, Collection<? extends T> items) {
        setData(refresh, items);
    }

    public void clearData() {
        clear();
    }

    public int getFooterCount() {
        return getFooterLayoutCount();
    }

    public void addFooter(View footer) {
        addFooterView(footer);
    }

    /** The holder of the comment sheet's rows (style 24) last bound, or null before any. */
    public NewsMCommentPopHolder getPopHolder() {
        for (int position = 0; position < getData().size(); position++) {
            Object holder = getHolderByTypeAndId(24, getItemKey(getData().get(position)));
            if (holder != null) {
                return (NewsMCommentPopHolder) holder;
            }
        }
        return null;
    }

    // ---- listeners ----

    public void setCommentItemListener(CommentItemListener listener) {
        this.commentItemListener = listener;
    }

    public CommentItemListener getCommentItemListener() {
        return commentItemListener;
    }

    public void setAdapterItemListener(AdapterItemListener listener) {
        this.adapterItemListener = listener;
    }

    public void setItemListener(AdapterItemListener listener) {
        setAdapterItemListener(listener);
    }

    public AdapterItemListener getItemListener() {
        return adapterItemListener;
    }

    public AdapterItemListener getCommentClickListener() {
        return adapterItemListener;
    }

    public void setOnItemOperateListener(OnItemOperateListener listener) {
        this.itemOperateListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener2 listener) {
        this.itemLongClickListener = listener;
    }

    /** A long press on a row goes to the operate and long-press listeners. */
    @Override
    protected void bindViewClickListener(@NonNull XYBaseViewHolder viewHolder, int viewType) {
        super.bindViewClickListener(viewHolder, viewType);
        viewHolder.itemView.setOnLongClickListener(v -> {
            int position = dataPosition(viewHolder);
            if (position < 0 || position >= getData().size()) {
                return false;
            }
            if (itemOperateListener != null) {
                itemOperateListener.onItemOperate(position, v);
            }
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(position, getData().get(position));
            }
            return itemOperateListener != null || itemLongClickListener != null;
        });
    }
}
