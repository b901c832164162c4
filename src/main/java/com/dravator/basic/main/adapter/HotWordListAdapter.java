/*
 * Lists hot words by title with a rank marker: heat icons for the first three rows and a dot for
 * every row after them.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.main.R;

public class HotWordListAdapter extends BaseQuickAdapter<String, XYBaseViewHolder> {

    public HotWordListAdapter() {
        super(R.layout.list_item_hot_word);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.iv_heat);
        holder.setText(R.id.tv_title, item);
        // The rank is the holder's position at bind time, so the fourth row (position 3) gets the
        // dot. Markers only follow a reorder once the rows are rebound.
        final int rank = holder.getItemPosition();
        if (rank == 0) {
            imageView.setImageResource(R.drawable.ic_heat_1);
        } else if (rank == 1) {
            imageView.setImageResource(R.drawable.ic_heat_2);
        } else if (rank == 2) {
            imageView.setImageResource(R.drawable.ic_heat_3);
        } else {
            imageView.setImageResource(R.drawable.dot_4_d8);
        }
    }
}
