/*
 * Binds ProgramBean items through one view type, type 1, which maps to a one-photo-left layout and
 * AllProgramHolder. Each item is keyed by its id.
 */
package com.dravator.basic.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.AllProgramHolder;

public class AllProgramListAdapter extends MultiItemRecyclerAdapter<ProgramBean, XYBaseViewHolder> {
    public AllProgramListAdapter(Context context) {
        super(context);
        addItemType(1, R.layout.news_item_one_photo_left, AllProgramHolder.class);
    }

    @Override
    public String getItemKey(ProgramBean item) {
        return item.getId();
    }

    @Override
    public int getItemType(ProgramBean item) {
        // Every item returns type 1, so every row uses the layout registered in the constructor.
        return 1;
    }
}
