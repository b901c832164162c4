/*
 * A NewsListAdapter that registers view type 503 with the custom-ratio layout and holder, then
 * reports 503 for every position, so all rows use it.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsCustomRatioHolder;

public class CustomRatioNewsListAdapter extends NewsListAdapter {
    public CustomRatioNewsListAdapter(Context context) {
        super(context);
        addItemType(503, R.layout.news_item_custom_ratio, NewsCustomRatioHolder.class);
    }

    /**
     * Returns the value from setSubTitle; null until that is called.
     */
    public String getSubTitle() {
        return subTitle;
    }

    public String subTitle;
    public String boardName;

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Ignores the position and item data, so no other registered type is ever chosen.
     */
    @Override
    public int getItemViewType(int i) {
        return 503;
    }

    /**
     * The board name stands in for the channel id; it is null until setBoardName is called.
     */
    @Override
    public String getChannelId() {
        return boardName;
    }
}
