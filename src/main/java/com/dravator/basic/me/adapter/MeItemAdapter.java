/*
 * Binds MeItemBean entries to item_me rows with a square icon, a caption and a red-dot flag. The
 * icon comes either from a local drawable resource or from a remote channel thumbnail, and its
 * size comes from the adapter's itemSize.
 */
package com.dravator.basic.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

public class MeItemAdapter extends BaseQuickAdapter<MeItemBean, XYBaseViewHolder> {

    /**
     * Icon edge in pixels; 0, the value left by the first two constructors, selects the 24dp
     * default.
     */
    public int itemSize;

    public MeItemAdapter(){
        super(R.layout.item_me);
    }

    public MeItemAdapter(@Nullable List<MeItemBean> data) {
        super(R.layout.item_me, data);
    }

    public MeItemAdapter(@Nullable List<MeItemBean> data, int size) {
        super(R.layout.item_me, data);
        this.itemSize = size;
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, MeItemBean item) {

        ImageView iv_me = helper.getView(R.id.iv_me);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_me.getLayoutParams();

        // itemSize 0 falls back to SizeUtils.dp2px(24f) on both sides. Any other value is used as is,
        // giving a square icon.
        layoutParams.width = itemSize == 0 ? SizeUtils.dp2px(24f) : itemSize;
        layoutParams.height = itemSize == 0 ? SizeUtils.dp2px(24f) : itemSize;

        // The params object is changed in place, and setting it back makes the view lay out again
        // at the new size.
        iv_me.setLayoutParams(layoutParams);

        // A positive item_pic is used as a drawable resource id. Otherwise the channel thumbnail
        // is loaded, so getChannelBean() must be non-null for such items.
        if (item.getItem_pic()>0){
            iv_me.setImageResource(item.getItem_pic());
        }else {
            ImageLoaderHolder.newConfigBuilder(helper.itemView.getContext())
                    .load(item.getChannelBean().getThumb())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .error(R.drawable.vc_default_image_1_1)
                    .into(iv_me);
        }
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getItem_txt());

        ImageView iv_red_dot = helper.getView(R.id.iv_red_dot);
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        iv_red_dot.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
    }
}
