/*
 * Binds programs into rows showing a cover and the program name. The cover prefers the small image
 * and falls back to the full one, with the 1:1 default image as placeholder and on error.
 */
package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

public class MASRadioProgramAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {
    public MASRadioProgramAdapter() {
        super(R.layout.item_mas_radio_program);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ProgramBean rtfLiveBean) {
        ImageView ivImage = baseViewHolder.getView(R.id.iv_image);
        Glide.with(getContext())
                .load(TextUtils.isEmpty(rtfLiveBean.getCover_s())?rtfLiveBean.getCover():rtfLiveBean.getCover_s())
                .placeholder(R.drawable.vc_default_image_1_1)
                .error(R.drawable.vc_default_image_1_1)
                .into(ivImage);
        baseViewHolder.setText(R.id.tv_name,rtfLiveBean.getProgramName());
    }
}
