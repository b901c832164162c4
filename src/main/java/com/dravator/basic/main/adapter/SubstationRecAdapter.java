package com.dravator.basic.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

/**
 * The recommended channels of a substation page: logo and name.
 */
public class SubstationRecAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public SubstationRecAdapter() {
        super(R.layout.main_item_substation_channel);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        ImageView logo = holder.getView(R.id.iv_logo);
        ImageLoaderUtils.loadIcon(0, getContext(), logo, TextUtils.isEmpty(item.getLogo()) ? item.getThumb() : item.getLogo());
        holder.setText(R.id.tv_name, item.getName());
    }
}
