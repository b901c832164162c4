package com.dravator.basic.rft.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

/**
 * The featured programs of a channel in a grid: cover and name.
 */
public class RftChoiceChannelAdapter extends BaseRecyclerAdapter<ProgramBean, XYBaseViewHolder> {

    public RftChoiceChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.rft_item_choice_program;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, ProgramBean item) {
        holder.getTextView(R.id.tv_program_name).setText(item.getProgramName());
        ImageLoader2.load(2, getContext(), holder.getImageView(R.id.iv_program_cover),
                TextUtils.isEmpty(item.getCover_s()) ? item.getCover() : item.getCover_s(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }
}
