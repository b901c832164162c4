package com.dravator.basic.subscribe.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.subscribe.R;

/**
 * The pai-pai search history: one searched word a row, with a delete mark whose tap goes to the
 * item view click listener.
 */
public class PaiSearchHistoryAdapter extends BaseRecyclerAdapter<String, XYBaseViewHolder> {

    public PaiSearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_pai_search_history;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, String item) {
        holder.setText(R.id.tv_history, item);
        holder.setClickListener(R.id.del, v -> {
            int at = dataPosition(holder);
            if (at >= 0 && getOnItemViewClickListener() != null) {
                getOnItemViewClickListener().itemViewClick(this, v, at);
            }
        });
    }
}
