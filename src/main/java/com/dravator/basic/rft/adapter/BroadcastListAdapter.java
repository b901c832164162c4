/*
 * Binds live channels into broadcast rows, each showing the channel name, the current program
 * name, a cover image and a live tag. Both the program name and the tag set their visibility in
 * both branches. Rows are recycled, so a hidden view must be made visible again when the next item
 * has content.
 */
package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

public class BroadcastListAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolderKt> {

    public BroadcastListAdapter() {
        super(R.layout.rtf_broadcast_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, RTFLiveBean rtfLiveBean) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView tvChannelName = holder.getView(R.id.tv_channel_name);
        TextView tvProgramName = holder.getView(R.id.tv_program_name);
        tvChannelName.setText(rtfLiveBean.getChannelName());
        String liveProgramName = rtfLiveBean.getLiveProgramName();
        if (TextUtils.isEmpty(liveProgramName)) {
            tvProgramName.setVisibility(View.GONE);
        } else {
            tvProgramName.setVisibility(View.VISIBLE);
            tvProgramName.setText(liveProgramName);
        }
        // Loads the small cover when it is present and the full cover otherwise. The 4:3 default
        // image is used as both placeholder and error image.
        ImageLoader2.load(2, getContext(), ivImg, TextUtils.isEmpty(rtfLiveBean.getCoverImg_s()) ? rtfLiveBean.getCoverImg() : rtfLiveBean.getCoverImg_s(), R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
        ImageView ivLiveTag = holder.getView(R.id.iv_live_tag);
        // The live tag is shown only when the channel has a non-empty URL.
        if (TextUtils.isEmpty(rtfLiveBean.getUrl())) {
            ivLiveTag.setVisibility(View.GONE);
        } else {
            ivLiveTag.setVisibility(View.VISIBLE);
        }
    }
}
