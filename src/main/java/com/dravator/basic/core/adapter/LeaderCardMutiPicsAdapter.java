/*
 * Shows cover images whose aspect ratio is fixed by one index given at construction and shared by
 * every item. The index picks a ConstraintLayout dimensionRatio string from ratios, and covers
 * load through Glide under ImageLoader2's cache-only setting.
 */
package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

public class LeaderCardMutiPicsAdapter extends BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt> {

    /**
     * Entries are width:height strings; for example, index 3 gives "3:1", a view three times as
     * wide as it is tall.
     */
    public static final String[] ratios = {"", "1:1", "2:1", "3:1", "3:2", "4:1", "5:1", "16:9"};

    /**
     * Read only in convert, so a changed value shows on items as they are rebound.
     */
    public int ratioIndex;

    public LeaderCardMutiPicsAdapter(int ratioIndex) {
        super(R.layout.item_leader_muti_pic);
        this.ratioIndex = ratioIndex;
    }


    @Override
    public void convert(@NonNull BaseViewHolderKt holder, PhotoCarouselCardBean item) {
        ImageView imageView = holder.getView(R.id.iv_pic);
        ConstraintLayout.LayoutParams imageViewLayoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Out-of-range indices fall back to no fixed ratio
        int index = ratioIndex < 0 || ratioIndex >= ratios.length ? 0 : ratioIndex;
        String ratio = ratios[index];
        // The ratio is assigned on every bind, so recycled views always take the current index.
        imageViewLayoutParams.dimensionRatio = ratio;
        imageView.setLayoutParams(imageViewLayoutParams);
        Glide.with(getContext())
                .load(item.getCoverImg())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(getContext())))
                .placeholder(R.drawable.vc_default_image_1_1)
                .into(imageView);
    }
}
