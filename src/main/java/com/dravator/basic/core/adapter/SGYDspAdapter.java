package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * The short videos of the SGY home ("dsp"): cover, title and read count (visitCount).
 */
public class SGYDspAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    public SGYDspAdapter(@Nullable List<NewsItemBean> data) {
        super(R.layout.item_sgy_dsp, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoader2.loadImage(1, getContext(), cover, item.getMCoverImg_s(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_read_count, String.valueOf(item.getVisitCount()));
    }
}
