package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.DateUtils2;
import com.dravator.basic.dao.model.response.news.MinshengBean;

/**
 * The posts of a livelihood-express style card: cover, title and time each.
 */
public class MinshengExpressAdapter extends BaseQuickAdapter<MinshengBean, BaseViewHolder> {

    public MinshengExpressAdapter() {
        super(R.layout.item_minsheng_express);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MinshengBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, DateUtils2.formatTime(item.getPublishTime(), false, false));
        ImageLoader2.loadImage(ImageLoader2.TYPE_CROP, holder.itemView.getContext(),
                (ImageView) holder.getView(R.id.iv_cover), item.getCoverImg());
    }
}
