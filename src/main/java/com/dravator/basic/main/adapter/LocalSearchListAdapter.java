package com.dravator.basic.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import app.ui.common.NamedIcon;

/**
 * The services that a local search found, each its icon and its name with the search word in the
 * theme colour.
 */
public class LocalSearchListAdapter extends BaseQuickAdapter<NamedIcon, BaseViewHolder> {

    private String keyword;

    public LocalSearchListAdapter(Context context) {
        this(context, R.layout.main_item_local_search);
    }

    public LocalSearchListAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchKey(String searchKey) {
        setKeyword(searchKey);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NamedIcon item) {
        holder.setText(R.id.tv_name, NumberFormatUtils.highlightKeyword(AppThemeInstance.getInstance().getThemeColor(), item.getName(), keyword));
        ImageView icon = holder.getViewOrNull(R.id.iv_icon);
        if (icon != null) {
            ImageLoaderUtils.loadIcon(0, getContext(), icon, item.getIcon());
        }
    }
}
