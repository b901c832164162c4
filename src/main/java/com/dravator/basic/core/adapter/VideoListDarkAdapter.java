/*
 * Shows every news item with the single dark video layout and NewsVideoDarkHolder, and supplies
 * dark-theme praise icons for the liked and not-liked states. It also holds two flags, markEnabled
 * and autoPlayPaused, which callers set from outside.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsVideoDarkHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class VideoListDarkAdapter extends NewsListAdapter {
    /**
     * Public, yet also exposed through isMarkEnabled and setMarkEnabled.
     */
    public boolean markEnabled;
    /** Set while the detail page opened from the list is showing. */
    private boolean autoPlayPaused;

    public VideoListDarkAdapter(Context context) {
        super(context);
        // Type 109 must match what getItemType returns, or items would have no registered
        // layout.
        addItemType(109, R.layout.item_video_list_dark, NewsVideoDarkHolder.class);
    }

    public void onItemViewCreated(@NonNull View v, int viewType) {
    }

    @Override
    public int getItemType(NewsItemBean bean) {
        return 109;
    }

    @Override
    public Drawable getLikeIcon() {
        // Icon for an item the user has liked; mContext comes from the base adapter.
        return ContextCompat.getDrawable(mContext, R.drawable.ic_video_dark_praise_select);
    }

    @Override
    public Drawable getNoLikeIcon() {
        return ContextCompat.getDrawable(mContext, R.drawable.ic_video_dark_praise);
    }

    public void setAutoPlayPaused(boolean autoPlayPaused) {
        this.autoPlayPaused = autoPlayPaused;
    }

    public boolean isMarkEnabled() {
        return markEnabled;
    }

    public void setMarkEnabled(boolean markEnabled) {
        this.markEnabled = markEnabled;
    }
}
