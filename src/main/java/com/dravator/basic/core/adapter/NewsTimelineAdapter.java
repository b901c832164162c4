/*
 * Renders news items as timeline rows, each with a formatted publish time, a title, a dot tinted
 * with primaryColor and a bottom divider. The constructor chooses the layout: site option 32 takes
 * precedence, and otherwise isNewStyle decides. It chooses the colors from fixed resources under
 * site option 61, or from the theme color otherwise. The bottom divider is hidden on every row in
 * the new style, and on the last row in any style.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.helper.DateUtils2;
import app.helper.SiteConfig;

public class NewsTimelineAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public boolean hideLastDivider = false;
    public int primaryColor;
    public int secondaryColor;

    public NewsTimelineAdapter(Context context, boolean isNewStyle) {
        // Site option 32 wins over isNewStyle. isNewStyle only picks between the two remaining
        // layouts.
        super(SiteConfig.isSiteOption32() ? R.layout.news_item_topic_timeline_yw : (isNewStyle ? R.layout.news_item_topic_timeline17 : R.layout.news_item_topic_timeline));
        if (SiteConfig.isSiteOption61()) {
            primaryColor = ContextCompat.getColor(context, R.color.black_p20);
            secondaryColor = ContextCompat.getColor(context, R.color.black_p50);
        } else {
            // Without site option 61, both colors are the same theme color.
            primaryColor = secondaryColor = AppThemeInstance.getInstance().getThemeColor();
        }
        hideLastDivider = isNewStyle;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsItemBean item) {
        helper.setText(R.id.tv_time, DateUtils2.formatTime(item.getPublishTime(), true));
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ovalView = helper.getView(R.id.v_oval);
        ovalView.setColorFilter(primaryColor);
        View bottomDividerlineView = helper.getView(R.id.v_divider_bottom);
        int position = getItemPosition(item);
        // Visibility is set in both branches because rows are recycled and could otherwise keep a
        // previous row's state.
        if (hideLastDivider) {
            bottomDividerlineView.setVisibility(View.GONE);
        } else {
            bottomDividerlineView.setVisibility(View.VISIBLE);
        }
        // This check runs after the style check, so the last row's divider is always hidden. For
        // example, with 3 items, position 2 equals 3 - 1.
        if (position == (getItemCount() - 1)) {
            bottomDividerlineView.setVisibility(View.GONE);
        }
    }
}
