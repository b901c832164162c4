/*
 * Extends the shared news list with a "take hand" row type (131) and with edit-mode, selection and
 * media-id state for its holders to read. Content of type 13 uses the 131 layout only when
 * listPattern is 111, 209 or 210; everything else follows the parent adapter's type choice.
 */
package com.dravator.basic.subscribe.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.PaiHolder;

import java.util.ArrayList;
import java.util.List;

public class MediaNewsListAdapter extends NewsListAdapter {
    public String mediaId;
    public boolean editMode;
    /**
     * Final and returned directly by getSelectedIds, so callers add and remove ids in place
     * instead of replacing the list.
     */
    public final List<String> selectedIds = new ArrayList<>();

    public MediaNewsListAdapter(Context mContext) {
        super(mContext);
        addItemType(131, R.layout.news_item_take_hand, PaiHolder.class);
        // Clicks on the select and edit icons are reported through the base adapter's child-click
        // mechanism.
        addChildClickViewIds(R.id.iv_pai_select, R.id.iv_pai_edit);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        if (item.getContentType() == 13) {
            if (listPattern == 111 || listPattern == 209 || listPattern == 210) {
                return 131;
            }
        }
        return super.getItemType(item);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
