/*
 * Shows plain-string search suggestions, each with the current keyword highlighted using the theme
 * resource.
 */
package com.dravator.basic.main.search.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

public class AuxiliaryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Read only when a row is bound, so after setKeyword the caller must refresh the list for
     * visible rows to change. It is null until first set.
     */
    public String keyword;
    public AuxiliaryListAdapter() {
        super(R.layout.item_auxiliary_search);


    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(NumberFormatUtils.highlightKeyword(AppThemeInstance.getInstance().getThemeResource(), item, keyword));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
