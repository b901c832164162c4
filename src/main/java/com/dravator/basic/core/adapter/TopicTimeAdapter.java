/*
 * Reuses the news list binding but puts every item's layout inside the item_topic_time container.
 * It hides the per-item news time and shows the publish time in the container's tv_time field
 * instead.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import viewutil.ViewInflater;

public class TopicTimeAdapter extends NewsListAdapter {

    public TopicTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int viewType, NewsItemBean bean) {
        // The base binding runs first, then the time view is hidden. The null check covers item
        // layouts that have no tv_news_time.
        super.onBindItem(holder, viewType, bean);
        //去除时间
        final View itemTime = holder.getView(R.id.tv_news_time);
        if (itemTime != null) {
            itemTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item) {
        super.convert(holder, item);
        // tv_time is set only for a non-null item with a non-empty publish time. Otherwise the
        // view keeps whatever text it already had.
        if (item!=null&&!TextUtils.isEmpty(item.getPublishTime())){
            holder.getTextView(R.id.tv_time).setText(item.getPublishTime());
        }
    }

    @Override
    @NonNull
    public XYBaseViewHolder createBaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is used directly as the layout id of the content view. That view is added into
        // the RelativeLayout with id parent, and the whole container becomes the holder's item
        // view.
        ConstraintLayout headerViewLayout = (ConstraintLayout) ViewInflater.inflate2(parent, R.layout.item_topic_time);
        View contentView = ViewInflater.inflate2(parent, viewType);
        RelativeLayout rootView = headerViewLayout.findViewById(R.id.parent);
        rootView.addView(contentView);
        View inflate = headerViewLayout;
        return super.createBaseViewHolder(inflate);
    }

}
