package com.dravator.basic.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.main.R;

/**
 * The tiles of the JYQH elder edition: each column's name in large type.
 */
public class JYQHElderEditionColumnAdapter extends BaseQuickAdapter<String, XYBaseViewHolder> {

    public JYQHElderEditionColumnAdapter(Context context) {
        super(R.layout.main_item_elder_column);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
