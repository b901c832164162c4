/*
 * Reuses the news list adapter for related content, limiting it to two item types and hiding most
 * of each row's extras. getItemType returns type 4 only when listStyle is 1 or 3 and the item's
 * list pattern is not 1; every other case is type 1. After the parent binds a row, the subscribe
 * info is hidden. In the bottom container only the relation channel stays visible, and inside the
 * property row only source and time do. For listStyle 3 the title is set again in a posted
 * runnable.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/***
 * 相关内容列表adapter
 */
public class NewsRelatedContentAdapter extends NewsListAdapter{
    /**
     * Read by getItemType and onBindViewHolder; 1 and 3 allow the type-4 layout, and only 3
     * re-sets the title.
     */
    public int listStyle = 1;
    public NewsRelatedContentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemType(NewsItemBean newsItemBean) {
        int itemType;
        if (listStyle == 1 || listStyle == 3) {
            if (newsItemBean.getMListpattern() == 1) {
                itemType = 1;
            } else {
                itemType = 4;
            }
        } else {
            itemType = 1;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(XYBaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        LinearLayout ll_bottom_container = viewHolder.getView(R.id.ll_bottom_container);
        // Children other than the property row and the relation channel are hidden; the property
        // row stays visible but keeps only its source and time views.
        if (ll_bottom_container != null && ll_bottom_container.getChildCount() > 0) {
            for (int i = 0; i < ll_bottom_container.getChildCount(); i++) {
                View childView = ll_bottom_container.getChildAt(i);
                if (childView.getId() == R.id.ll_news_property) {
                    ViewGroup ll_news_property = viewHolder.getView(R.id.ll_news_property);
                    if (ll_news_property != null && ll_news_property.getChildCount() > 0) {
                        for (int i1 = 0; i1 < ll_news_property.getChildCount(); i1++) {
                            View childView1 = ll_news_property.getChildAt(i1);
                            if (childView1.getId() == R.id.tv_news_source || childView1.getId() == R.id.tv_news_time) {
                                continue;
                            }
                            childView1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (childView.getId() == R.id.tv_relation_channel) {
                        continue;
                    }
                    childView.setVisibility(View.GONE);
                }

            }
        }
        if (listStyle == 3) {
            TextView textView = viewHolder.getTextView( R.id.tv_news_title);
            if (textView != null) {
                // The runnable runs after the current binding finishes, re-setting the title
                // through setTitleText with the position captured now.
                textView.post(() -> setTitleText(textView, position));
            }
        }
    }

    public final void setTitleText(TextView textView, int position) {
        // Reads the title from the adapter's data at the position given, without a bounds check.
        textView.setText(getData().get(position).getTitle());
    }


}
