/*
 * Binds live channels as selectable round covers. The item whose id equals selectedId gets the
 * checked frame and a larger cover size; every other item gets the unchecked frame and a smaller
 * size. On site option 2, each item is also given a fixed width based on the screen.
 */
package com.dravator.basic.rft.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import app.helper.SiteConfig;

public class EEDSChannelListAdapter extends BaseQuickAdapter<RTFLiveBean, BaseViewHolder> {
    /**
     * Compared with each item id through TextUtils.equals. If both this value and an item's id are
     * null, that item is drawn as selected.
     */
    public String selectedId;

    public EEDSChannelListAdapter() {
        super(R.layout.rtf_item_eerduos_channel);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RTFLiveBean rtfLiveBean) {
        if (SiteConfig.isSiteOption2()) {
            RelativeLayout rlRoot = baseViewHolder.getView(R.id.rl_rtf_root);
            Context context = rlRoot.getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Fits three and a half items across the screen. For example, 1080 px / 3.5 = 308.57,
            // which is truncated to 308 px per item.
            int modelWidth = (int) (metrics.widthPixels / 3.5f);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(modelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = modelWidth;
            rlRoot.setLayoutParams(lp);
        }
        ImageView ivImg = baseViewHolder.getView(R.id.iv_img);
        ImageView ivImgCover = baseViewHolder.getView(R.id.iv_img_cover);
        // When ImageLoader2 reports cache-only mode, Glide loads the cover only from its cache and
        // shows the placeholder if the image is not cached.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(rtfLiveBean.getCoverImg_s()) ? rtfLiveBean.getCoverImg() : rtfLiveBean.getCoverImg_s())
                .placeholder(R.drawable.vc_default_image_1_1)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isCacheOnly(getContext())))
                .into(ivImg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivImgCover.getLayoutParams();
        if (TextUtils.equals(rtfLiveBean.getId(), selectedId)) {
            ivImgCover.setBackgroundResource(R.drawable.ic_channel_check);
            // Selected sizes are 91 dp on site option 2 and 62 dp otherwise. The unselected sizes
            // below are 79 dp and 52 dp.
            lp.height = DensityUtils.dp2px(SiteConfig.isSiteOption2() ? 91.0F : 62.0F);
            lp.width = DensityUtils.dp2px(SiteConfig.isSiteOption2() ? 91.0F : 62.0F);
        } else {
            ivImgCover.setBackgroundResource(R.drawable.ic_channel_unchecked);
            lp.height = DensityUtils.dp2px(SiteConfig.isSiteOption2() ? 79.0F : 52.0F);
            lp.width = DensityUtils.dp2px(SiteConfig.isSiteOption2() ? 79.0F : 52.0F);
        }
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row so that the old selection shrinks back and the new one grows.
        notifyDataSetChanged();
    }
}
