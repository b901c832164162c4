/*
 * Adapter for ChoiceTypeBean items with one registered view type, 0, which binds through
 * ChoiceTypeHolder on the item_change_choice_content layout. Every item maps to that type, and add
 * forwards straight to the base addItem.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ChoiceTypeBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.ChoiceTypeHolder;

public class ChoiceCommonAdapter extends MultiItemRecyclerAdapter<ChoiceTypeBean, XYBaseViewHolder> {

    public int viewType = 0;

    public ChoiceCommonAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.item_change_choice_content, ChoiceTypeHolder.class);
    }

    @Override
    public void add(ChoiceTypeBean item) {
        addItem(item);
    }

    @Override
    public String getItemKey(ChoiceTypeBean item) {
        // Returns null for every item, so no item carries an identity key from this adapter.
        return null;
    }

    @Override
    public int getViewTypeForItem(ChoiceTypeBean item) {
        return 0;
    }
}
