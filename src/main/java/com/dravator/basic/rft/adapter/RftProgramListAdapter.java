/*
 * Lists VodProgramBean items through MultiItemRecyclerAdapter, where the adapter-wide viewMode
 * sets every row's type: 1 inflates the video layout and 2 the audio layout, and
 * RftProgramListHolder binds both. Rows are keyed by program id.
 */
package com.dravator.basic.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftProgramListHolder;

public class RftProgramListAdapter extends MultiItemRecyclerAdapter<VodProgramBean, XYBaseViewHolder> {
    public int viewMode;
    public boolean selectMode;

    public RftProgramListAdapter(Context context) {
        super(context);
        viewMode = 1;
        selectMode = false;
        registerItemType(1, R.layout.item_rft_video, RftProgramListHolder.class);
        registerItemType(2, R.layout.rft_audio_item, RftProgramListHolder.class);
    }

    @Override
    public String getItemKey(VodProgramBean item) {
        return item.getId();
    }

    @Override
    public int getItemType(VodProgramBean item) {
        return viewMode;
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Only stores the mode. Rows already bound keep their layout until the caller refreshes the
     * list; after that, getItemType returns the new value for every item.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


}
