package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ChoiceTypeBean;
import com.dravator.basic.me.adapter.ChoiceCommonAdapter;

/**
 * The row of ChoiceCommonAdapter (layout item_change_choice_content). Its callers give it no field
 * to show, so it keeps the base holder's binding.
 */
public class ChoiceTypeHolder extends BaseItemHolder<ChoiceCommonAdapter, XYBaseViewHolder, ChoiceTypeBean> {

    public ChoiceTypeHolder(ChoiceCommonAdapter adapter) {
        super(adapter);
    }
}
