/*
 * Binds each hot-word bean's name into the title of the hot-search row layout.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.main.HotWordsBean;
import com.dravator.basic.main.R;

public class EerDuoSiHotWordsAdapter extends BaseQuickAdapter<HotWordsBean, BaseViewHolder> {

    public EerDuoSiHotWordsAdapter() {
        super(R.layout.list_item_eeds_hot_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HotWordsBean o) {
        // Appending "" turns a null name into the text "null" instead of passing null on.
        holder.setText(R.id.tv_title, o.getName() + "");
        ImageView imageView = holder.getView(R.id.iv_cancel);
    }
}
