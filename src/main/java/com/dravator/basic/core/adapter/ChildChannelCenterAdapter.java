/*
 * Binds each non-null channel into one fixed layout: its thumb goes to the image loader with the
 * default image as both fallbacks, and its name goes into the text view.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChildChannelCenterAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    public ChildChannelCenterAdapter(Context context, List<ChannelBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_child_channel_center;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder holder, final int position, final ChannelBean bean) {
        if (bean != null) {
            ImageView imageView = holder.getView(R.id.iv_channel_logo);
            // Unlike the other channel adapters, this one has no local drawable lookup, so every
            // thumb goes through the loader.
            ImageLoader2.load(1, holder.getContext(), imageView, bean.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            holder.setText(R.id.tv_channel_name, bean.getName());
        }
    }
}
