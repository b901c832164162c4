/*
 * Binds programs into rows showing a name and a cover. The row layout is chosen once, in the
 * constructor, from site option 64. On site option 2, each row's root is widened to match its
 * parent. Covers prefer the small image, use a 3:2 placeholder, and obey the cache-only setting.
 */
package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import app.helper.SiteConfig;

public class EEDSProgramListAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {
    public EEDSProgramListAdapter() {
        // The layout is fixed when the adapter is created, so a site option that changes later
        // does not affect this adapter.
        super(SiteConfig.isSiteOption64()?R.layout.rtf_item_eerduos_program2:R.layout.rtf_item_eerduos_program);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ProgramBean programBean) {
        if (SiteConfig.isSiteOption2()) {
            LinearLayout llRtfRoot = baseViewHolder.getView(R.id.ll_rtf_root);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llRtfRoot.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llRtfRoot.setLayoutParams(lp);
        }
        ImageView imageView = baseViewHolder.getView(R.id.iv_img);
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        tvName.setText(programBean.getProgramName());

        Glide.with(getContext())
                .load(TextUtils.isEmpty(programBean.getCover_s()) ? programBean.getCover() : programBean.getCover_s())
                .placeholder(R.drawable.vc_default_image_3_2)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(getContext())))
                .into(imageView);

    }
}
