package com.dravator.basic.common.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The view holder of the plain BaseQuickAdapter lists: the row's views and its position.
 */
public class BaseViewHolderKt extends BaseViewHolder {

    public BaseViewHolderKt(@NonNull View view) {
        super(view);
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        return getViewOrNull(viewId);
    }

    /** The position of the row in the adapter. */
    public int getItemPosition() {
        return getAdapterPosition();
    }
}
