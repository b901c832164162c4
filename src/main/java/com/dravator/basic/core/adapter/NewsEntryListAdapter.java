package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsEntryListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;

/**
 * The reader's sign-ups to activities, one row each (cover, name, review state). The rows take
 * clicks only while the enable flag is set.
 */
public class NewsEntryListAdapter extends MultiItemRecyclerAdapter<CloudEntryDetailResult, XYBaseViewHolder> {

    private boolean enableFlag;

    public NewsEntryListAdapter(Context context) {
        super(context);
        registerViewType(0, R.layout.news_item_entry, NewsEntryListHolder.class);
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    @Override
    public String getItemKey(CloudEntryDetailResult item) {
        return String.valueOf(item.hashCode());
    }

    @Override
    public int getItemType(CloudEntryDetailResult item) {
        return 0;
    }

    @Override
    protected void setOnItemClick(@NonNull View v, int position) {
        if (enableFlag) {
            super.setOnItemClick(v, position);
        }
    }
}
