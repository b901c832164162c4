/*
 * Binds live radio channels into rows showing a cover, the channel name and a current-program
 * line. The cover prefers the small image and uses the 3:2 default image as placeholder and on
 * error.
 */
package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

public class MASRadioLiveAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolder> {
    public MASRadioLiveAdapter() {
        super(R.layout.item_mas_radio_live);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RTFLiveBean rtfLiveBean) {
        ImageView ivImage = baseViewHolder.getView(R.id.iv_image);
        Glide.with(getContext())
                .load(TextUtils.isEmpty(rtfLiveBean.getCoverImg_s())?rtfLiveBean.getCoverImg():rtfLiveBean.getCoverImg_s())
                .placeholder(R.drawable.vc_default_image_3_2)
                .error(R.drawable.vc_default_image_3_2)
                .into(ivImage);
        baseViewHolder.setText(R.id.tv_name,rtfLiveBean.getChannelName());
        // The program line gets the fixed prefix only when shield status is 0 and a program name
        // exists. Otherwise the text is set to empty, which also clears text left in a recycled
        // row.
        baseViewHolder.setText(R.id.tv_program_name,
                rtfLiveBean.getShieldStatus()==0&&!TextUtils.isEmpty(rtfLiveBean.getLiveProgramName())
                ?("正在直播：" + rtfLiveBean.getLiveProgramName())
                :"");
    }
}
