package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.MyShotCommentListHolder;
import com.dravator.basic.core.holder.ShotCommentListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.shot.CommentBean;

/**
 * The comments of a shot. Show type 2 lists the comments under a shot, each with a reply button;
 * any other show type lists the reader's own comments, each with the title of its shot when
 * showLink is set.
 */
public class NewsCommentListAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    public interface OnReplyListener {
        void onReply(String parentId, String userName);
    }

    public OnReplyListener replyListener;
    public boolean showLink;
    private int showType;

    public NewsCommentListAdapter(Context context) {
        super(context);
        registerItemType(2, R.layout.item_shot_comment, ShotCommentListHolder.class);
        registerItemType(1, R.layout.item_my_shot_comment, MyShotCommentListHolder.class);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setOnReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public int getItemType(T item) {
        return showType == 2 ? 2 : 1;
    }

    @Override
    public String getItemKey(T item) {
        return item instanceof CommentBean ? ((CommentBean) item).getId() : String.valueOf(item);
    }
}
