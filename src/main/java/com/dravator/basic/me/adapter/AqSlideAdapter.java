/*
 * Binds each ChannelBean to one item_aq_slide row, loading its icon into the image view with the
 * square default drawable and showing its name as the title.
 */
package com.dravator.basic.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.me.R;

public class AqSlideAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {


    public AqSlideAdapter() {
        super(R.layout.item_aq_slide);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, ChannelBean item) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        // The context comes from the ImageView itself, because the adapter's constructor takes no
        // Context to keep.
        ImageLoader2.loadImage(1,ivImage.getContext(),ivImage,item.getIcon(),0,R.drawable.vc_default_image_1_1);
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getName());
    }
}
