/*
 * Binds one received comment from a strait-circle post into a recycled list row: the commenter's
 * avatar and name, the comment text, the source post title, an optional province line and a
 * formatted time. Every row view is read through the XYBaseViewHolder passed to bindData. The
 * holder reaches back into its ReceivedCommentAdapter only when the expand area is tapped, so the
 * expanded flag is kept in the adapter's data rather than in the view.
 */
package com.dravator.basic.me.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ReceivedCommentAdapter;
import com.dravator.basic.me.widget.MineExpandTextView;

import java.util.List;

import app.helper.DateUtils2;

public class StraitCircleReceivedCommentHolder extends BaseItemHolder<ReceivedCommentAdapter, XYBaseViewHolder, PostCommentData> {

    public StraitCircleReceivedCommentHolder(ReceivedCommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, PostCommentData resultsBean, final int position) {
        TextView tv_flod = holder.getTextView(R.id.tv_flod);
        // Rows are recycled, so the fold label colour is reset on every bind: blue for the blue or
        // solemn home theme, red otherwise.
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            tv_flod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_blue));
        } else {
            tv_flod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_red));
        }
        FolderTextView title_tv = (FolderTextView) holder.getView(R.id.title_tv);
        title_tv.setText(resultsBean.getContent());

        // Both branches set visibility because a recycled row may still show the province line of
        // a previous item; a null or empty province hides the line.
        if (TextUtils.isEmpty(resultsBean.getProvince())) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, resultsBean.getProvince()));
        }

        // Each bind replaces the previous listener. The new one uses the position captured at bind
        // time to mark the text view as changed and to flag that list item as expanded in the
        // adapter's data.
        holder.itemView.findViewById(R.id.expand_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineExpandTextView title_tv = holder.itemView.findViewById(R.id.title_tv);
                title_tv.setChanged(true);
                List<CommentBean> results = getAdapter().getData();
                results.get(position).setExpand(true);
            }
        });

        ImageView received_img = (ImageView) holder.getView(R.id.received_img);
        received_img.setVisibility(View.VISIBLE);
        // The same drawable is the placeholder while loading and when loading fails.
        ImageLoader2.loadWithPlaceholder(3, holder.getContext(), received_img, resultsBean.getUserImg()
                , R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        TextView received_name = (TextView) holder.getView(R.id.received_name);
        received_name.setVisibility(View.VISIBLE);
        received_name.setText(resultsBean.getUserName());
        TextView originalTitle_tv = holder.itemView.findViewById(R.id.originalTitle_tv);
        originalTitle_tv.setText("原文：" + resultsBean.getTitle());

        // If formatting throws, the exception is printed and the bind carries on, leaving the time
        // view as it was.
        try {
            TextView time_tv = holder.itemView.findViewById(R.id.time_tv);
            time_tv.setText(DateUtils2.formatTime(resultsBean.getCreatetime(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
