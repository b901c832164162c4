/*
 * Renders share-poster cards in a second visual style, inflating big or small layouts by item type
 * and binding a title, publish date, small QR code, app slogan and rounded background image from
 * ShareInfo. convert skips items without ShareInfo and routes by isBig() to two bind methods. The
 * big bind also transforms the poster image and gives the bottom section a mask bitmap produced by
 * createRoundedMaskBitmap. The slogan comes from JSON kept in SharedPreferences under
 * "app_mode_last", which is read and parsed on each bind.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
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
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.PosterCornerTransform;
import com.dravator.basic.common.utils.ScanImageUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.PosterImageTransform;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import java.util.Calendar;
import java.util.Date;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import json.JsonUtils2;

public class EedsPosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {
    /**
     * Context from the constructor, used for Glide requests, preference reads and QR generation.
     */
    public Context context;

    /**
     * Type 1 inflates the big layout and type 2 the small one; taps on view_background are routed
     * to the adapter's child click listener.
     */
    public EedsPosterShareAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big2);
        addItemType(2, R.layout.bottom_poster_share_small2);
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SharePosterBean item) {
        // Every bind step reads ShareInfo, so items without it are left unbound.
        if (item.getShareInfo() == null) {
            return;
        }
        if (item.isBig()) {
            bindBigPoster(helper, item);
        } else {
            bindSmallPoster(helper, item);
        }
    }

    /**
     * Pads single digits: 5 gives "05", and 10 gives "10".
     */
    private String formatTwoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    private void bindBigPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        ImageView posterImg = helper.getView(R.id.poster_img);
        String img;
        // Type 1 items use the share poster URL and others use the cover image; the URL is reused
        // for the background load.
        if (item.getItemType() == 1) {
            img = shareInfo.getSharePoster();
        } else {
            img = shareInfo.getCoverImg();
        }
        // Only the big layout applies PosterImageTransform to the poster image; the small bind
        // loads it with fitCenter alone.
        Glide.with(context).asDrawable().load(img).fitCenter().placeholder((R.drawable.vc_default_image_4_3)).apply(RequestOptions.bitmapTransform(new PosterImageTransform())).into(posterImg);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        View clParent = helper.getView(R.id.cl_poster);
        View rlBottomParent = helper.getView(R.id.layout_bottom);
        TextView tvYear = (TextView) helper.getView(R.id.tv_poster_time_year);
        TextView tvMonth = (TextView) helper.getView(R.id.tv_poster_time_month);
        TextView tvDay = (TextView) helper.getView(R.id.tv_poster_time_day);
        // A new mask bitmap is allocated on every big bind and wrapped as the bottom section's
        // background.
        rlBottomParent.setBackground(ImageUtils.bitmap2Drawable(createRoundedMaskBitmap()));
        // The cached JSON is read and parsed each time; when parsing yields null, the slogan text
        // is left as it is.
        ExpandInfoResponse expandInfoResponse = JsonUtils2.fromJson(SpUtils.getString(context, "app_mode_last"), ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());
        }
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            // Calendar.MONTH is zero-based, hence the +1 below: index 0 is shown as "01".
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
        // A prebuilt bitmap on ShareInfo wins; otherwise a 45dp square code is generated from the
        // share URL with no logo bitmap.
        qrCode.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap() : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), DensityUtils.dp2px(45.0F), DensityUtils.dp2px(45.0F), null, null, true));
        // The corner transform takes its ratio from AppFeatureSwitch rather than a fixed number.
        RequestOptions options = RequestOptions.bitmapTransform(new PosterCornerTransform(img, AppFeatureSwitch.getDefaultMaskRatio()));
        // The background arrives through the listener, which sets it on the whole card and returns
        // false so the empty target still receives the resource; this request is not stored on the
        // view.
        Glide.with(context).asDrawable()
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
                });
    }

    /**
     * Same flow as bindBigPoster, minus the poster transform and the bottom mask background.
     */
    private void bindSmallPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        ImageView posterImg = helper.getView(R.id.poster_img);
        String img;
        if (item.getItemType() == 1) {
            img = shareInfo.getSharePoster();
        } else {
            img = shareInfo.getCoverImg();
        }
        Glide.with(context).asDrawable().load(img).fitCenter().placeholder((R.drawable.vc_default_image_4_3)).into(posterImg);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        View clParent = helper.getView(R.id.cl_poster);
        TextView tvYear = (TextView) helper.getView(R.id.tv_poster_time_year);
        TextView tvMonth = (TextView) helper.getView(R.id.tv_poster_time_month);
        TextView tvDay = (TextView) helper.getView(R.id.tv_poster_time_day);
        ExpandInfoResponse expandInfoResponse = JsonUtils2.fromJson(SpUtils.getString(context, "app_mode_last"), ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());
        }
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
        qrCode.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap() : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), DensityUtils.dp2px(45.0F), DensityUtils.dp2px(45.0F), null, null, true));
        RequestOptions options = RequestOptions.bitmapTransform(new PosterCornerTransform(img, AppFeatureSwitch.getDefaultMaskRatio()));
        Glide.with(context).asDrawable()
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
                });
    }

    /**
     * Builds a white bitmap as wide as the screen minus 36dp, with rounded bottom corners and
     * concave quarter-circle notches cut into both top corners. Example at 1080px screen width and
     * density 3: width is 1080 − 108 = 972, height is 972 / 2.5423 ≈ 382.3, truncated to 382, and
     * radius is 33px. Bitmap.createBitmap needs both sizes above zero, so the screen must be wide
     * enough beyond 36dp to give a height of at least 1.
     */
    public Bitmap createRoundedMaskBitmap() {
        // 设置掩图尺寸
        int frameWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36);
        // 以宽度为基准，按固定高宽比值得到高度
        int frameHeight = (int) (frameWidth / 2.5423F);
        // 四边蒙层的厚度（未使用）
        int frameStrokeWeight = SizeUtils.dp2px(1);
        // The same radius is used for the rounded rectangle and for the clearing circles, so the
        // top notches match the size of the bottom rounded corners.
        int radius = SizeUtils.dp2px(11);

        // 创建 Bitmap 对象
        Bitmap maskFrame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        // 构建 Canvas 对象
        Canvas canvas = new Canvas(maskFrame);
        // 以下为将画布初始化为可操作图层的方法，突破Xfermode的限制
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // 创建 Paint 画笔
        Paint paint = new Paint();
        // 创建圆角矩形框边界对象
        Rect r = new Rect(0, 0, frameWidth, frameHeight);
        // 转换成 RectF
        RectF rf = new RectF(r);
        paint.setAntiAlias(true);
        // 为画布生成一个透明背景
        canvas.drawARGB(0, 0, 0, 0);
        // 设置画笔颜色
        paint.setColor(Color.WHITE);
        // 画一个圆角矩形
        canvas.drawRoundRect(rf, radius, radius, paint);

        // reset() also drops antialiasing from the fill step, which is why it is enabled again on
        // the next line.
        paint.reset();
        paint.setAntiAlias(true); // 设置抗锯齿
        // CLEAR makes every pixel under the circles transparent; circles centred on (0,0) and
        // (frameWidth,0) each remove a quarter disc, so only the top edge is notched. The erasing
        // happens in the layer opened by saveLayer above, which restoreToCount composites back
        // into the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 左上角 1/4 圆
        canvas.drawCircle(0, 0, radius, paint);
        // 右上角 1/4 圆
        canvas.drawCircle(frameWidth, 0, radius, paint);
        paint.setXfermode(null);
        // 所设置的的图层透明模式，在得到掩图后，将图层恢复回去
        canvas.restoreToCount(saveCount);
        // The returned bitmap belongs to the caller; nothing here keeps or recycles it.
        return maskFrame;
    }
}
