/*
 * Binds one row of a comment list: the comment date, the folding comment text, and a link line
 * with the title of the commented item, which is shown or hidden by the adapter's showLink flag.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.adapter.NewsCommentListAdapter;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.shot.CommentBean;

import app.helper.DateUtils2;

/**
 * 我的稿件评论列表
 */
public class MyShotCommentListHolder<T> extends BaseItemHolder<NewsCommentListAdapter, XYBaseViewHolder, T> {


    public MyShotCommentListHolder(NewsCommentListAdapter newsCommentListAdapter) {
        super(newsCommentListAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T item, int position) {
        // The holder is generic, but every item must be a CommentBean; any other type throws here.
        CommentBean bean = (CommentBean) item;
        String format = "";
        // Dates in the current year drop the year, so they show only month, day and time; older
        // dates keep the full year.
        if (DateUtils2.isThisYear(bean.getCreatetime())) {
            format = "MM-dd HH:mm";
        } else {
            format = "yyyy-MM-dd HH:mm";
        }
        holder.setText(com.dravator.basic.core.R.id.tv_date, DateUtils2.formatDate(bean.getCreatetime(), format));
        FolderTextView folderTextView = holder.itemView.findViewById(com.dravator.basic.core.R.id.tv_end_content);
        folderTextView.setText(bean.getContent());
        holder.setText(com.dravator.basic.core.R.id.tv_link, "原文: " + bean.getShootTitle());
        // Visibility is set on every bind, so a recycled row never keeps the state of a previous
        // adapter.
        holder.setVisibility(com.dravator.basic.core.R.id.tv_link,getAdapter().showLink ? View.VISIBLE : View.GONE);
    }
}
