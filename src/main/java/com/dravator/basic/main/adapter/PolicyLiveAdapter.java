/*
 * Binds live entries to item_live_bh_policy rows: the title, a status label whose text and
 * background depend on the live state, and a cover image loaded through ImageLoaderHolder.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import app.imageloader.ImageLoaderHolder;

public class PolicyLiveAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {
    public PolicyLiveAdapter() {
        super(R.layout.item_live_bh_policy);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        TextView titleView = helper.getView(R.id.tv_title);
        titleView.setText(item.getTitle());
        TextView status = helper.getView(R.id.tv_state);
        // States 1, 2 and 3 each set their own string and background. Any other value sets
        // neither, so a recycled row keeps the label of the item it showed before.
        int liveStatus = item.getLiveState();
        if (liveStatus == 1) {
            status.setText(getContext().getString(R.string.string_trail_notice));
            status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trail_notice));
        } else if (liveStatus == 2) {
            status.setText(getContext().getString(R.string.string_living));
            status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_living));
        } else if (liveStatus == 3) {
            status.setText(getContext().getString(R.string.string_review));
            status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_review));
        }
        ImageView iv = helper.getView(R.id.iv_image);
        // The 16:9 default image stays in place while the cover loads, or when no cover loads.
        ImageLoaderHolder.newConfigBuilder(getContext())
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getCoverImg())
                .into(iv);
    }
}
