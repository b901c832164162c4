/*
 * Binds media groups to tiles, each with an avatar and a shortened name. With a logo, the logo is
 * loaded. Without one, the first character of the name is drawn in the theme colour on a faint
 * tint of it, or a placeholder image is shown when the name is empty as well.
 */
package com.dravator.basic.subscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean;
import com.dravator.basic.subscribe.R;

public class MediaClassificationAdapter extends BaseRecyclerAdapter<MediaGroupItemBean, XYBaseViewHolder> {

    public MediaClassificationAdapter(Context content) {
        super(content);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycler_item_media_classify;
    }

    @Override
    public int getViewType(int viewType) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder helper, int position, MediaGroupItemBean mediaGroup) {
        ImageView ivImg = helper.getImageView(R.id.iv_img);
        TextView tvHead = helper.getTextView(R.id.tv_head);
        String name = mediaGroup.getName();
        // Visibility is reset on each bind because a recycled holder may still show the text
        // avatar of an earlier group.
        tvHead.setVisibility(View.GONE);
        ivImg.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mediaGroup.getLogo())) {
            if (!TextUtils.isEmpty(name)) {
                // INVISIBLE rather than GONE keeps the image's space in the layout while the text
                // avatar covers it.
                ivImg.setVisibility(View.INVISIBLE);
                tvHead.setVisibility(View.VISIBLE);
                tvHead.setText(name.substring(0, 1));
                int color = AppThemeInstance.getInstance().getThemeColor();
                tvHead.setTextColor(color);
                // An alpha of 25 out of 255 makes the background about ten percent opaque.
                tvHead.setBackgroundColor(ColorUtils.setAlphaComponent(color, 25));
            } else {
                ivImg.setImageResource(R.drawable.ic_circle_replace);
            }
        } else {
            ImageLoaderUtils.loadWithPlaceholder(3, helper.getContext(), ivImg, mediaGroup.getLogo(), R.drawable.ic_circle_replace);
        }
        TextView tvName = helper.getView(R.id.tv_name);
        // Names longer than four characters are cut to four plus "...", so "ABCDEF" becomes
        // "ABCD..."; four characters or fewer are shown unchanged.
        if (name != null && name.length() > 4) {
            tvName.setText(name.substring(0, 4) + "...");
        } else {
            tvName.setText(name);
        }
    }
}
