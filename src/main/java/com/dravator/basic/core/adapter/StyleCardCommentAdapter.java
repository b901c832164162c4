/*
 * Shows city posts as a short comment preview: avatar, user name, text and a praise count whose
 * icon shows whether the post is praised. The row count is capped at two. Taps on the avatar and
 * the name are delivered as child clicks to the host.
 */
package com.dravator.basic.core.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class StyleCardCommentAdapter extends BaseQuickAdapter<CityPostBean, BaseViewHolder> {

    public StyleCardCommentAdapter(List<CityPostBean> data) {
        super(R.layout.news_item_style_card_comment, data);
        // Registering these ids routes taps on them to the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_avatar, R.id.tv_name);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CityPostBean item) {
        if (item == null) {
            return;
        }
        RCImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The circle placeholder drawable is passed for both fallback arguments.
        ImageLoader2.loadImage(3, ivAvatar.getContext(), ivAvatar,
                item.getUserImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_content, item.getTitle());
        TextView tvPraisedCounts = helper.getView(R.id.tv_parise);
        tvPraisedCounts.setText(String.valueOf(item.getPraiseCount()));
        Drawable drawable = null;
        // Only the value 1 picks the selected icon; any other value shows the plain one.
        if (item.getIsPraise() == 1) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_comment_selected);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_comment);
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they must be set before the
            // drawable can show; here they are its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvPraisedCounts.setCompoundDrawables(null, null, drawable, null);
    }

    // At most two comments are shown
    @Override
    public int getItemCount() {
        // For example, five posts give min(2, 5) = 2 rows and one post gives 1. Posts after the
        // second stay in the data list but are never bound.
        return Math.min(2, super.getItemCount());
    }
}
