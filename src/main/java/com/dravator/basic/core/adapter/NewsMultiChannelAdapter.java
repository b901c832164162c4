/*
 * Shows the channel tabs for one carousel page. Each card shows a cover image and a title cut to
 * five characters. The tab at selectPosition is styled as selected and the rest are gray. A full
 * bind styles each tab against selectPosition. A partial rebind carries a selected index as an
 * Integer payload, so setSelectPosition can restyle a tab without reloading its image or title.
 */
package com.dravator.basic.core.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.List;

public class NewsMultiChannelAdapter extends BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt> {

    /**
     * Adapter position of the highlighted tab, 0 by default, so the first channel starts selected.
     * Assigning it directly redraws nothing; setSelectPosition also notifies the item.
     */
    public int selectPosition = 0;

    public NewsMultiChannelAdapter() {
        super(R.layout.news_item_multi_channel_channel);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, PhotoCarouselCardBean bean) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageLoader2.loadImage(0, getContext(), ivImg, bean.getCoverImg_s(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        TextView tvTitle = holder.getView(R.id.tv_title);
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Titles of five or more characters keep their first five plus "...", e.g. "ABCDEFG"
            // shows "ABCDE..." and a five-character title also gains "...". A null or empty title
            // clears the TextView.
            if (title.length() >= 5) {
                tvTitle.setText(title.substring(0, 5) + "...");
            } else {
                tvTitle.setText(title);
            }
        } else {
            tvTitle.setText("");
        }
        updateItemState(holder, bean, selectPosition);
    }

    /**
     * Partial rebind: each Integer payload is a selected index, and only the tab's colors are
     * reapplied against it; other payload types are ignored. With payload 2, the item at position
     * 2 turns theme-colored and any other item receiving that payload turns gray.
     */
    @Override
    public void convert(@NonNull BaseViewHolderKt holder, PhotoCarouselCardBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    updateItemState(holder, item, (int) payload);
                }
            }
        }
    }

    /**
     * Compares this holder's position with the given index, not with selectPosition, so a payload
     * can restyle a tab against a newly chosen index before the field is updated. A selected tab
     * gets the theme color on its background via SRC_ATOP and on its title, and its icon gets the
     * transparent color filter. Otherwise the tab gets the gray background, and its text and icon
     * get the black_p50 tint.
     */
    public final void updateItemState(@NonNull BaseViewHolderKt holder, PhotoCarouselCardBean bean, int position) {
        ConstraintLayout clRoot = holder.getView(R.id.cl_root);
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivImg = holder.getView(R.id.iv_img);
        if (holder.getItemPosition() == position) {
            int color = AppThemeInstance.getInstance().getThemeColor();
            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.ic_multi_channel_bg);
            if (background != null) {
                background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            clRoot.setBackground(background);
            tvTitle.setTextColor(color);
            ivImg.setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            clRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_multi_channel_gray_bg));
            int whiteColor = ContextCompat.getColor(getContext(), R.color.black_p50);
            tvTitle.setTextColor(whiteColor);
            ivImg.setColorFilter(whiteColor);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stores the index and notifies only that item, passing the index as its payload, so the item
     * goes through the payload convert and is highlighted. The previously selected tab is not
     * notified here. A caller switching tabs must rebind it too, as the click handler in
     * NewsMultiChannelDetailAdapter does.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyItemChanged(position, position);
    }

}
