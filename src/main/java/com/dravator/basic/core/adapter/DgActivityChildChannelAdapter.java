/*
 * Single-type channel strip in which each item root is sized to the screen width divided by 5.4,
 * so about five and a half items fit across the screen. Each item shows the channel name and a
 * logo, taken from DrawableUtils.loadDrawable when that gives a drawable, otherwise loaded from
 * the thumb address with a square placeholder.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class DgActivityChildChannelAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    /**
     * For example, a 1080 px screen gives 1080 / 5.4 = 200 px; the cast drops any fraction.
     */
    public int itemWidth;
    
    public DgActivityChildChannelAdapter(Context context, List<ChannelBean> datas) {
        super(context, datas);
        itemWidth = (int) (DensityUtils.getScreenWidth(context) / 5.4);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_dg_activity_mid_channel;
    }

    @Override
    public int getViewType(int i) {
        // Every position has type 0, which matches the single layout returned by getLayoutId.
        return 0;
    }

    @Override
    public void convert(XYBaseViewHolder xyBaseViewHolder, int i, ChannelBean channelBean) {
        // A null item skips binding, so a recycled row keeps the content it showed before.
        if (channelBean != null) {
            ImageView iv = xyBaseViewHolder.getView(R.id.iv_channel_logo);
            // The root's params must be MarginLayoutParams for this cast; the width is changed in
            // place without calling setLayoutParams.
            ViewGroup.LayoutParams layoutParams = ((LinearLayout) xyBaseViewHolder.getView(R.id.ll_root)).getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).width = itemWidth;
            // The thumb value is first tried as a drawable through DrawableUtils; only when that
            // returns null does it go to the network image loader.
            Drawable drawable = DrawableUtils.loadDrawable(getContext(), channelBean.getThumb());
            if (drawable != null) {
                iv.setImageDrawable(drawable);
            } else {
                // The same square default image serves as both the placeholder and the error
                // image.
                ImageLoader2.loadImageWithPlaceholder(1, xyBaseViewHolder.getContext(), iv, channelBean.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            TextView tv = xyBaseViewHolder.getView(R.id.tv_channel_name);
            tv.setText(channelBean.getName());
        }
    }

}
