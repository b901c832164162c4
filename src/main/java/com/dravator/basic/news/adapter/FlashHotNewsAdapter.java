/*
 * Binds a ranked list of news titles, numbering rows from 1 in data order and colouring the first
 * three rank numbers differently from the rest.
 */
package com.dravator.basic.news.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;

public class FlashHotNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    public FlashHotNewsAdapter() {
        super(R.layout.item_flash_hot_news);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        TextView rankTv = helper.getView(R.id.tv_rank);
        // The rank counts data rows only: with one header, the first news row sits at position 1
        // and gets 1 + 1 - 1 = 1.
        int rank = helper.getItemPosition() + 1 - getHeaderLayoutCount();
        rankTv.setText(String.valueOf(rank));

        if (rank == 1 || rank == 2 || rank == 3) {
            rankTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yellow_ff5d00));
        } else {
            rankTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yellow_ffa828));
        }
    }
}
