package com.dravator.basic.rft.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

/**
 * The live channels of the radio/TV page: cover, channel name and the program now on air.
 */
public class RftLiveAdapter extends BaseRecyclerAdapter<RTFLiveBean, XYBaseViewHolder> {

    public RftLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.rft_item_live_channel;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, RTFLiveBean item) {
        holder.getTextView(R.id.tv_channel_name).setText(item.getChannelName());
        holder.getTextView(R.id.tv_program_name).setText(item.getLiveProgramName());
        ImageLoader2.load(2, getContext(), holder.getImageView(R.id.iv_img),
                TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s(),
                R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
    }
}
