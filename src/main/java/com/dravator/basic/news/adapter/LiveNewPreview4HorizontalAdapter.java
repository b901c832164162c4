/*
 * Binds live items into preview cards for the nested list in LiveNewChannelAdapter, with cover
 * image, title, absolute start time and a state badge. The card width is fixed once in the
 * constructor from the screen width. When the list holds exactly two items, the image instead
 * fills its grid cell. This matches the two-column layout the channel adapter picks for that
 * count.
 */
package com.dravator.basic.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import com.dravator.basic.core.utils.DateFormatUtils;

import app.imageloader.ImageLoaderHolder;

public class LiveNewPreview4HorizontalAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {

    /**
     * Set only in the constructor; LiveNewChannelAdapter builds a new instance on each bind, so a
     * changed screen width is picked up there.
     */
    public int itemWidth;

    public LiveNewPreview4HorizontalAdapter(Context context, List<LiveNewBean> list) {
        super(R.layout.item_live_new_preview4_recycle_horizontal, list);
        // 扣除边距后按一屏约 2.2 个条目计算宽度
        this.itemWidth = (int) ((DensityUtils.getScreenWidth(context) - SizeUtils.dp2px(12f) - SizeUtils.dp2px(8f) * 2) / 2.2f);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean item) {
        RCImageView iv_pic = holder.getView(R.id.iv_pic);
        // The count is read on each bind, so the width choice follows the adapter's size at that
        // moment.
        int count = getItemCount();
        ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
        // With two items, MATCH_PARENT fills the grid cell chosen by the channel adapter; any
        // other count uses the fixed width so about 2.2 cards fit across the screen.
        if (count != 2) {
            layoutParams.width = itemWidth;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        iv_pic.setLayoutParams(layoutParams);
        ImageLoaderHolder.newConfigBuilder(getContext())
                .load(item.getCoverImg()).placeholder(R.drawable.vc_default_image_16_9).error(R.drawable.vc_default_image_16_9).into(iv_pic);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(DateFormatUtils.formatWithPattern(item.getStartTime(), "yyyy-MM-dd HH:mm"));
        ImageView iv_state = holder.getView(R.id.iv_state);
        // 0 hides the badge and 1 to 3 show their icons. Other values only make the view visible,
        // so it keeps the image a recycled view last had.
        switch (item.getLiveState()) {
            case 0:
                iv_state.setVisibility(View.GONE);
                break;
            case 1:
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_live_notice);
                break;
            case 2:
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_live_living2_2);
                break;
            case 3:
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_live_review_2);
                break;
            default:
                iv_state.setVisibility(View.VISIBLE);
                break;
        }
    }
}
