/*
 * Lists news items by title with a rank marker: the first three positions get three different heat
 * icons and every later row gets a plain dot.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;

public class HotSearchListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public HotSearchListAdapter() {
        super(R.layout.list_item_lj_hot_search);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        ImageView imageView = holder.getView(R.id.iv_heat);
        holder.setText(R.id.tv_title, item.getTitle());
        // The rank is looked up from the item in the adapter's data, not from the holder. For
        // example, the item at index 1 gets the second heat icon, and any result other than 0, 1
        // or 2 falls to the dot.
        final int rank = getItemPosition(item);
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
