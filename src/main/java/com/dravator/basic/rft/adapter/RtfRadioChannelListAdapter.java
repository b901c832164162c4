/*
 * Shows radio channels as selectable cards and reports the selected channel's name as the page
 * name. convert sizes and styles the title according to the SiteConfig style. It highlights the
 * row whose id matches selectedChannel with the theme colour read at construction. It picks the
 * card width from the RecyclerView's layout manager. setSelectedChannel rebinds every row, so the
 * previous highlight is cleared.
 */
package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.utils.PageEventHelper;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import app.helper.SiteConfig;

public class RtfRadioChannelListAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolder> implements PageEventHelper.PageNameSupplier {

    public RTFLiveBean selectedChannel;
    /**
     * Read once in the constructor, so a theme change after creation is not reflected until a new
     * adapter is built.
     */
    public final int themeColor;

    public RtfRadioChannelListAdapter() {
        super(R.layout.rft_radio_channel_item);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RTFLiveBean item) {
        FrameLayout fl = helper.getView(R.id.fl_container);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Two-line and large-card styles allow two lines, a 52dp minimum height, 14sp text and a
        // 104dp title width; other styles leave the title as inflated.
        if (SiteConfig.isTwoLineTitleStyle() || SiteConfig.isLargeCardStyle()) {
            tvTitle.setMaxLines(2);
            tvTitle.setMinHeight(DensityUtils2.dp2px(52.0f));
            tvTitle.setTextSize(14.0f);
            ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
            params.width = DensityUtils2.dp2px(104.0f);
            tvTitle.setLayoutParams(params);
        }
        tvTitle.setText(item.getChannelName());
        // Selection compares ids, so a different RTFLiveBean instance with the same id still
        // counts as selected. With no selection, every row takes the plain colours.
        if (selectedChannel != null && TextUtils.equals(selectedChannel.getId(), item.getId())) {
            tvTitle.setTextColor(themeColor);
            fl.setBackground(DrawableUtils.createRoundRect(com.blankj.utilcode.util.SizeUtils.dp2px(0.5f), ColorUtils.setAlphaComponent(themeColor, 0.2f), ColorUtils.setAlphaComponent(themeColor, 0.06f), com.blankj.utilcode.util.SizeUtils.dp2px(4.0f)));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
            fl.setBackground(DrawableUtils.createRoundRect(com.blankj.utilcode.util.SizeUtils.dp2px(0.5f), ContextCompat.getColor(getContext(), R.color.color_1a000000_gray), ContextCompat.getColor(getContext(), R.color.white), com.blankj.utilcode.util.SizeUtils.dp2px(4.0f)));
        }
        ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
        // Grid layouts stretch the card to fill its cell. Otherwise the wrap-content style wraps
        // both the title and the card, two-line or large-card styles use 104dp, and all other
        // styles use 95dp; for example, a linear list in the default style gets 95dp cards.
        if (getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (SiteConfig.isWrapContentStyle()) {
                ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvTitle.setLayoutParams(params);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (SiteConfig.isTwoLineTitleStyle() || SiteConfig.isLargeCardStyle()) {
                layoutParams.width = DensityUtils.dp2px(getContext(), 104.0f);
            } else {
                layoutParams.width = DensityUtils.dp2px(getContext(), 95.0f);
            }
        }
        fl.setLayoutParams(layoutParams);
    }

    public RTFLiveBean getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which both the newly selected row and the previously
     * highlighted row need in order to restyle.
     */
    public void setSelectedChannel(RTFLiveBean selectedChannel) {
        this.selectedChannel = selectedChannel;
        notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        // Returns an empty string rather than null when nothing is selected.
        if (selectedChannel != null) {
            return selectedChannel.getChannelName();
        } else {
            return "";
        }
    }
}
