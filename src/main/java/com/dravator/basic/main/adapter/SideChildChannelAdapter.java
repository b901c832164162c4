package com.dravator.basic.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The child channels in the side panel of the full-screen video channels, the selected one marked.
 * Style 1 is the rounded style of the child channel page.
 */
public class SideChildChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    private final int style;
    private int selectPosition;

    public SideChildChannelAdapter(List<ChannelBean> channels) {
        this(channels, 0);
    }

    public SideChildChannelAdapter(List<ChannelBean> channels, int style) {
        super(R.layout.main_item_side_child_channel, channels);
        this.style = style;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        boolean selected = getItemPosition(item) == selectPosition;
        TextView name = holder.getView(R.id.tv_name);
        name.setText(item.isVirtual() ? item.getVirtualName() : item.getName());
        name.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.color_333333));
        if (style == 1) {
            name.setBackgroundResource(selected ? R.drawable.shape_child_channel_style1_bg_selected : R.drawable.shape_child_channel_style1_bg_unselect);
        } else {
            name.setBackgroundResource(selected ? R.drawable.shape_child_channel_bg_selected : R.drawable.shape_child_channel_bg_unselect);
        }
    }
}
