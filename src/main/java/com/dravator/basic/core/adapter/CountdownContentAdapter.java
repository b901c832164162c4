/*
 * Shows each string as one countdown content row, using a single text size given to the
 * constructor.
 */
package com.dravator.basic.core.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;

public class CountdownContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Passed to setTextSize(float), which reads the value as scaled pixels (sp).
     */
    public final int textSize;

    public CountdownContentAdapter(int textSize) {
        super(R.layout.item_activity_countdown_content);
        this.textSize = textSize;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        TextView tvContent = baseViewHolder.getView(R.id.tv_countdown_content);
        // Set on every bind, so a recycled row never keeps a size from elsewhere.
        tvContent.setTextSize(textSize);
        tvContent.setText(s);
    }
}
