/*
 * Shows floating ad entries as rounded images: each row's root view must itself be an ImageView,
 * and the image at the item's float URL is loaded with Glide over a logo background. A request
 * listener toggles that background, so a failed load shows only the error drawable while a
 * successful one keeps the logo behind the picture.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PopDataBean;

public class FloatAdListAdapter extends BaseQuickAdapter<PopDataBean, BaseViewHolder> {


    public FloatAdListAdapter() {
        super(R.layout.item_float_ad_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PopDataBean item) {
        // A null item, a row root that is not an ImageView, or a missing context ends binding with
        // the view left as it was.
        if (item == null) {
            return;
        }
        ImageView imageView = null;
        View itemView = helper.itemView;
        if (itemView instanceof ImageView) {
            imageView = (ImageView) itemView;
        }
        if (imageView == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // Converts 3dp to pixels for the corner radius; at density 3 this is 9px.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());

        imageView.setBackgroundResource(R.drawable.ic_float_logo_bg);
        // imageView is assigned twice above, so the anonymous listener captures this
        // single-assignment copy instead.
        ImageView backgroundView = imageView;
        Glide.with(context)
                .load(item.getFloatUrl())
                .placeholder(R.drawable.ic_float_ad_failed)
                .error(R.drawable.ic_float_ad_failed)
                .centerCrop()
                .transform(new RoundedCorners(radius))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        if (backgroundView != null) {
                            // Clearing the background leaves the error drawable alone on screen.
                            backgroundView.setBackground(null);
                        }
                        // Returning false lets Glide still put the error drawable into the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        if (backgroundView != null) {
                            // Restored because a recycled row may have lost the background after
                            // an earlier failure.
                            backgroundView.setBackgroundResource(R.drawable.ic_float_logo_bg);
                        }
                        return false;
                    }
                }).into(imageView);

    }
}
