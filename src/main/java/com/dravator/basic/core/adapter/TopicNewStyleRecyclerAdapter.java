/*
 * Shows news items that carry a topic as cards built from item_topic_new_style, with only the
 * topic title as text. The list can be replaced or extended through updateItems, and a tap on a
 * card passes its NewsItemBean to the listener registered with setOnItemClickListener.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.List;

public class TopicNewStyleRecyclerAdapter extends RecyclerView.Adapter<TopicNewStyleRecyclerAdapter.TopicViewHolder> {

    public List<NewsItemBean> items;
    public Context context;

    public TopicNewStyleRecyclerAdapter(List<NewsItemBean> items) {
        this.items = items;
    }

    /**
     * On refresh the given list becomes the held list by reference, so later appends also change
     * the caller's list. Otherwise it is appended to the current list, which must then be mutable.
     * Either way every row is redrawn.
     */
    public void updateItems(boolean isRefresh, List<NewsItemBean> newsItemBeanList) {
        if (isRefresh) {
            items = newsItemBeanList;
        } else {
            items.addAll(newsItemBeanList);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener2 {
        void onItemClick(NewsItemBean bean);
    }

    public OnItemClickListener2 clickListener;

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached here for the applyGroupRatio call in onBindViewHolder, which runs only after a
        // holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_new_style, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        NewsItemBean item = items.get(position);
        // Items without a topic bean bind nothing, so a recycled holder keeps the title and click
        // listener of its last item.
        if (item.getTopicBean() != null) {
            NewsTopicBean topic = item.getTopicBean();
            // Alternates the selected state by row: positions 0, 2, 4 are selected and 1, 3, 5 are
            // not, which lets the layout's state drawables stripe the list.
            holder.rootLayout.setSelected(position % 2 == 0);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
            // Reapplied on every bind, so a recycled root layout gets the same sizing again.
            ImageDisplayUtils.getInstance().applyGroupRatio(context, holder.rootLayout, 2, "16:9", 40.0F);
            holder.titleView.setText(topic.getTitle());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    /**
     * contentView is the whole inflated item and is the tap target. root_view and tv_content must
     * exist in item_topic_new_style, or the fields are null and binding fails.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public TextView titleView;
        public RelativeLayout rootLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            rootLayout = itemView.findViewById(R.id.root_view);
            titleView = itemView.findViewById(R.id.tv_content);
        }
    }
}
