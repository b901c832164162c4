package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.CloudRctBean;

/**
 * The entries of a cloud-recommendation style card: a cover and a title each; a tap opens the
 * entry's link.
 */
public class CloudRctAdapter extends BaseQuickAdapter<CloudRctBean, BaseViewHolder> {

    public CloudRctAdapter() {
        super(R.layout.item_cloud_rct);
        setOnItemClickListener((adapter, view, position) ->
                NavigationUtils.openUrl(view.getContext(), getItem(position).getUrl()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CloudRctBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageLoader2.loadImage(ImageLoader2.TYPE_CROP, holder.itemView.getContext(),
                (ImageView) holder.getView(R.id.iv_cover), item.getCoverImg());
    }
}
