package com.dravator.basic.rft.holder;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.helper.DateUtils2;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftProgramListAdapter;

/**
 * An on-demand episode as a video row (mode 1, with cover) or an audio row (mode 2); in select
 * mode the chosen one is marked in the theme colour.
 */
public class RftProgramListHolder extends BaseItemHolder<RftProgramListAdapter, XYBaseViewHolder, VodProgramBean> {

    public RftProgramListHolder(RftProgramListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, VodProgramBean item, int position) {
        holder.getTextView(R.id.tv_name).setText(item.getTitle());
        holder.getTextView(R.id.tv_name).setTextColor(ContextCompat.getColor(getContext(),
                getAdapter().selectMode && item.isSelect() ? R.color.color_theme_red : R.color.common_title));
        holder.getTextView(R.id.tv_time).setText(DateUtils2.formatDuration(item.getPeriod()));
        if (getAdapter().getViewMode() == 1) {
            ImageLoader2.load(2, getContext(), holder.getImageView(R.id.iv_img),
                    TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s(),
                    R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        }
    }
}
