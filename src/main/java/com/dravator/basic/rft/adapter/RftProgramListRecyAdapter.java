/*
 * Binds VodProgramBean rows with a title, a cover and a 16:9 cover ratio, and colours the title
 * red when the item is selected. A full bind sets the colour and hides the select_iv marker for
 * unselected items, while payload binds change only the marker or the title colour.
 */
package com.dravator.basic.rft.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import java.util.List;

public class RftProgramListRecyAdapter extends BaseQuickAdapter<VodProgramBean, XYBaseViewHolder> {
    public RftProgramListRecyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, VodProgramBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_theme_red : R.color.common_title));
        helper.setImgView(R.id.iv_img, item.getCoverImg());
        ImageView toImageView = (ImageView) helper.getView(R.id.iv_img);
        ImageDisplayUtils.getInstance().applyAspectRatio(helper.getContext(), toImageView, 2, "16:9", 75);
        // For a selected item nothing touches select_iv here, so it keeps whatever visibility its
        // recycled view had; payload 1 is what shows it.
        if (!item.isSelect())
            helper.setVisibility(R.id.select_iv, false);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, VodProgramBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // An empty payload list changes nothing here. Each Integer payload is applied in order: 1
        // shows select_iv, 2 hides it and 0 recolours the title from isSelect(). Any other value,
        // and any payload that is not an Integer, is ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int state = (Integer) payload;
                    if (state == 1) {
                        helper.setVisibility(R.id.select_iv, true);
                    } else if (state == 2) {
                        helper.setVisibility(R.id.select_iv, false);
                    } else if (state == 0) {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_theme_red : R.color.common_title));
                    }
                }
            }
        }
    }
}
