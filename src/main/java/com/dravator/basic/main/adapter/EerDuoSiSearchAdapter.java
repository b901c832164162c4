/*
 * Lists plain strings in the hot-search row layout. The cancel icon on every row is shown or
 * hidden together by the showCancel flag.
 */
package com.dravator.basic.main.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

public class EerDuoSiSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean showCancel = false;

    public EerDuoSiSearchAdapter() {
        super(R.layout.list_item_eeds_hot_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String o) {
        // Appending "" shows a null entry as "null".
        holder.setText(R.id.tv_title, o + "");
        ImageView imageView = holder.getView(R.id.iv_cancel);
        imageView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds every row so a changed flag reaches rows already on screen.
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        notifyDataSetChanged();
    }
}
