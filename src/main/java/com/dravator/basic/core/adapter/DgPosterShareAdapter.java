/*
 * Renders share-poster cards in a multi-type list, inflating a large or small layout per item type
 * and binding a title, publish date, QR code and rounded background image from each item's
 * ShareInfo. convert skips items without ShareInfo and otherwise routes to one of two bind methods
 * that do the same work apart from the slogan icon asset. Each bind starts two Glide loads of the
 * same image: one shown in the poster view, the other delivered through a request listener as the
 * card's background. The background request's target is kept as a view tag under R.id.v_poster_bg,
 * and clearBackgroundLoad cancels it before the next bind of a recycled view.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.PosterCornerTransform;
import com.dravator.basic.common.utils.ScanImageUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;

import java.util.Calendar;
import java.util.Date;

import app.helper.DateUtils2;
import app.helper.IconLoader;

public class DgPosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {
    /**
     * Context passed in at construction, used for every Glide request, resource decode and QR
     * generation in the bind methods.
     */
    public Context context;

    /**
     * Item type 1 inflates the big layout and type 2 the small one; registering view_background as
     * a child-click view lets the host's child click listener receive taps on that view in either
     * layout.
     */
    public DgPosterShareAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big3);
        addItemType(2, R.layout.bottom_poster_share_small3);
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SharePosterBean item) {
        // Without ShareInfo nothing is bound, because every later step reads its fields.
        if (item.getShareInfo() == null) {
            return;
        }
        // The bind path follows isBig(), while the inflated layout follows getItemType() through
        // the ids registered in the constructor; both bind methods look up the same view ids.
        if (item.isBig()) {
            bindBigPoster(helper, item);
        } else {
            bindSmallPoster(helper, item);
        }
    }

    /**
     * Zero-pads values under 10 to two characters: 7 gives "07", and 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    private void bindBigPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        IconLoader.loadIcon(helper.getView(R.id.iv_slogan), "icon_dg_slogan_big.png");
        ImageView posterImg = helper.getView(R.id.poster_img);
        String img;
        // Type 1 items show the share poster image and any other type shows the cover image; the
        // same URL feeds the poster view, the corner transform and the background load below.
        if (item.getItemType() == 1) {
            img = shareInfo.getSharePoster();
        } else {
            img = shareInfo.getCoverImg();
        }
        Glide.with(context).asDrawable().load(img).fitCenter().placeholder((R.drawable.vc_default_image_4_3)).into(posterImg);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        View clParent = helper.getView(R.id.v_poster_bg);
        TextView tvYear = (TextView) helper.getView(R.id.tv_poster_time_year);
        TextView tvMonth = (TextView) helper.getView(R.id.tv_poster_time_month);
        TextView tvDay = (TextView) helper.getView(R.id.tv_poster_time_day);
        // Date fields are written only when a publish time exists; otherwise the text views keep
        // their earlier content.
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so index 2 becomes 3 and is shown as "03".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            tvYear.setText(String.valueOf(year));
            tvMonth.setText(formatTwoDigits(month));
            tvDay.setText(formatTwoDigits(day));
        }
        ImageView qrCode = helper.getView(R.id.er_img);
        // The logo is decoded on every bind, but it is only used when the QR code has to be
        // generated.
        Bitmap iconBit = BitmapFactory.decodeResource(context.getResources(), DrawableUtils.getLogoResId(context));
        // A ready bitmap on ShareInfo is used as is; otherwise a 160dp square code is generated
        // from the share URL, with the decoded logo passed in.
        qrCode.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap() : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), iconBit, null, true));
        RequestOptions options = RequestOptions.bitmapTransform(new PosterCornerTransform(img, 0.25f));
        // Cancelling the earlier background request first stops a late result for a previous item
        // from setting this reused view's background.
        clearBackgroundLoad(clParent);
        // into() returns the target, which is stored as the tag so that the next bind can find and
        // clear it.
        clParent.setTag(R.id.v_poster_bg, Glide.with(context).asDrawable()
                .load(img)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The background is applied here because the target below does nothing;
                        // returning false still lets Glide hand the resource on to that target.
                        clParent.setBackground(resource);
                        return false;
                    }
                })
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    }
                }));
    }

    private void bindSmallPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        // Same sequence as bindBigPoster; only the slogan asset name differs.
        IconLoader.loadIcon(helper.getView(R.id.iv_slogan), "icon_dg_slogan.png");
        ImageView posterImg = helper.getView(R.id.poster_img);
        String img;
        if (item.getItemType() == 1) {
            img = shareInfo.getSharePoster();
        } else {
            img = shareInfo.getCoverImg();
        }
        Glide.with(context).asDrawable().load(img).fitCenter().placeholder((R.drawable.vc_default_image_4_3)).into(posterImg);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        View clParent = helper.getView(R.id.v_poster_bg);
        TextView tvYear = (TextView) helper.getView(R.id.tv_poster_time_year);
        TextView tvMonth = (TextView) helper.getView(R.id.tv_poster_time_month);
        TextView tvDay = (TextView) helper.getView(R.id.tv_poster_time_day);
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            tvYear.setText(String.valueOf(year));
            tvMonth.setText(formatTwoDigits(month));
            tvDay.setText(formatTwoDigits(day));
        }
        ImageView qrCode = helper.getView(R.id.er_img);
        Bitmap iconBit = BitmapFactory.decodeResource(context.getResources(), DrawableUtils.getLogoResId(context));
        qrCode.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap() : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), iconBit, null, true));
        RequestOptions options = RequestOptions.bitmapTransform(new PosterCornerTransform(img, 0.25f));
        clearBackgroundLoad(clParent);
        clParent.setTag(R.id.v_poster_bg, Glide.with(context).asDrawable()
                .load(img)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        clParent.setBackground(resource);
                        return false;
                    }
                })
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    }
                }));
    }

    /**
     * Reads the target stored by a previous bind; a missing tag or any non-Target value is
     * ignored, so the first bind of a view does nothing here.
     */
    private void clearBackgroundLoad(View view) {
        Object previous = view.getTag(R.id.v_poster_bg);
        if (previous instanceof Target) {
            Glide.with(context).clear((Target<?>) previous);
        }
    }
}
