package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;

/**
 * The view holder of the app's list adapters: looks up the views of a row (null when the row has
 * none), sets their text, visibility and images, and keeps the corner radius in dp that the row's
 * images are cut to.
 */
public class XYBaseViewHolder extends BaseViewHolder {

    public Context mContext;
    /** Corner radius in dp of the images this row loads; 0 for square corners. */
    private int radius;
    private String searchTextColor;

    public XYBaseViewHolder(@NonNull View view) {
        super(view);
        mContext = view.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    public Activity getActivity() {
        Context c = mContext;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The view with the id, or null when the row has none. */
    @Override
    public <T extends View> T getView(int viewId) {
        return getViewOrNull(viewId);
    }

    public <T extends View> T findViewById(int viewId) {
        return getViewOrNull(viewId);
    }

    public TextView getTextView(int viewId) {
        return getViewOrNull(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getViewOrNull(viewId);
    }

    public FrameLayout getFrameLayout(int viewId) {
        return getViewOrNull(viewId);
    }

    /** The position of the row's item in the adapter's data. */
    public int getItemPosition() {
        return getAdapterPosition();
    }

    public int getItemViewsType() {
        return getItemViewType();
    }

    @Override
    public XYBaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getViewOrNull(viewId);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }

    @Override
    public XYBaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getViewOrNull(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    public XYBaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getViewOrNull(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /** Shows the view, or removes it from the layout. */
    public XYBaseViewHolder setVisibility(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public XYBaseViewHolder setGone(int viewId, boolean isGone) {
        return setVisibility(viewId, !isGone);
    }

    public XYBaseViewHolder setBackground(int viewId, int color) {
        View view = getViewOrNull(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public XYBaseViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        View view = getViewOrNull(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRadius(float radius) {
        setRadius(Math.round(radius));
    }

    public int getRadius() {
        return radius;
    }

    public void setSearchTextColor(String searchTextColor) {
        this.searchTextColor = searchTextColor;
    }

    public String getSearchTextColor() {
        return searchTextColor;
    }

    /** News titles show at most two lines, ending with an ellipsis. */
    public void handleNewsTitleLines(TextView titleView) {
        if (titleView != null) {
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    // ---- images ----

    /** The image at the url, cut to the row's corner radius, with placeholder and error images. */
    public XYBaseViewHolder setImgView(int viewId, Object url, int placeholder, int error) {
        ImageLoader2.loadImage(radius > 0 ? ImageLoader2.TYPE_ROUNDED : ImageLoader2.TYPE_CROP, mContext,
                getImageView(viewId), url, radius, null, placeholder, error);
        return this;
    }

    public XYBaseViewHolder setImgView(int viewId, Object url, int placeholder) {
        return setImgView(viewId, url, placeholder, placeholder);
    }

    public XYBaseViewHolder setImgView(int viewId, Object url) {
        return setImgView(viewId, url, 0, 0);
    }

    /** The image in the given shape of ImageLoader2 (0 plain, 1 cropped, 2 rounded, 3 circle). */
    public XYBaseViewHolder setImgView(int type, int viewId, Object url, int placeholder) {
        ImageLoader2.loadImage(type, mContext, getImageView(viewId), url, radius, null, placeholder, placeholder);
        return this;
    }

    public XYBaseViewHolder setImgView(int type, int viewId, Object url) {
        return setImgView(type, viewId, url, 0);
    }

    public XYBaseViewHolder setImgViewCircle(int viewId, Object url, int placeholder) {
        ImageLoader2.loadImage(ImageLoader2.TYPE_CIRCLE, mContext, getImageView(viewId), url, placeholder, placeholder);
        return this;
    }

    public XYBaseViewHolder setImgViewResource(int viewId, int drawableRes) {
        ImageView view = getImageView(viewId);
        if (view != null) {
            view.setImageResource(drawableRes);
        }
        return this;
    }

    public XYBaseViewHolder setImgViewForVerticalVideo(int viewId, Object url) {
        return setImgView(viewId, url);
    }

    public XYBaseViewHolder setImgBlur(int viewId, Object url) {
        return setImgView(viewId, url);
    }

    public XYBaseViewHolder setImgBlur(int viewId, Object url, int placeholder) {
        return setImgView(viewId, url, placeholder);
    }

    /** As setImgView, with a listener of the load, and a cross-fade when crossFade is set. */
    public XYBaseViewHolder setImgBlur(int viewId, Object url, int placeholder, RequestListener<Drawable> listener, boolean crossFade) {
        ImageView view = getImageView(viewId);
        if (view == null) {
            return this;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .onlyRetrieveFromCache(ImageLoader2.isCacheOnly(mContext));
        options = radius > 0 ? options.transform(new CenterCrop(), new GranularRoundedCorners(px(radius), px(radius), px(radius), px(radius)))
                : options.transform(new CenterCrop());
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(mContext).load(url).apply(options).listener(listener);
        if (crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(view);
        return this;
    }

    public XYBaseViewHolder setImgBlurByListviewRatio(int viewId, Object url) {
        return setImgView(viewId, url);
    }

    public XYBaseViewHolder setImgBlurOnly(int viewId, Object url, int placeholder) {
        ImageLoader2.loadImage(ImageLoader2.TYPE_CROP, mContext, getImageView(viewId), url, placeholder, placeholder);
        return this;
    }

    /** The image with only its two top corners rounded to the row's radius. */
    public XYBaseViewHolder setImgBlurTopRadiusLeftAndRight(int viewId, Object url, int placeholder) {
        ImageView view = getImageView(viewId);
        if (view == null) {
            return this;
        }
        float r = px(radius);
        Glide.with(mContext).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .onlyRetrieveFromCache(ImageLoader2.isCacheOnly(mContext))
                        .transform(new CenterCrop(), new GranularRoundedCorners(r, r, 0, 0)))
                .into(view);
        return this;
    }

    private float px(int dp) {
        return dp * mContext.getResources().getDisplayMetrics().density;
    }
}
