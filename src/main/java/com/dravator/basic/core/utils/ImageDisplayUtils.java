/*
 * Sizes image views, video players and view groups to fit the screen width and a width:height
 * ratio, and loads images into views with Glide. Most size methods read the view's current layout
 * params and overwrite width and height in pixels. Several return early when those params are
 * null. Each then calls setLayoutParams so the new size takes effect on the next layout. Widths
 * come from DensityUtils2.getScreenWidth minus a dp padding, often divided by a column count, and
 * heights come from that width and a ratio given as a "w:h" string or an int ratio type. Instance
 * methods are reached through the lazily created singleton from getInstance, while showApng is
 * static.
 */
package com.dravator.basic.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.linecorp.apng.ApngDrawable;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravator.basic.common.R;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

public class ImageDisplayUtils {

    /**
     * Shared singleton; volatile so the double-checked locking in getInstance hands other threads
     * a fully constructed object.
     */
    public volatile static ImageDisplayUtils instance;

    /**
     * Decodes the raw resource as an animated PNG, applies loopCount, starts it and shows it in
     * iv. Any exception from decoding or setup falls back to setImageResource with the same id, so
     * the view still gets the resource through the standard drawable path.
     */
    public static void showApng(Context context, ImageView iv, int rid, int loopCount) {
        try {
            ApngDrawable apngDrawable = ApngDrawable.Companion.decode(context.getResources(), rid, null, null);
            apngDrawable.setLoopCount(loopCount);
            apngDrawable.start();
            iv.setImageDrawable(apngDrawable);
        } catch (Exception e) {
            iv.setImageResource(rid);
        }
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static ImageDisplayUtils getInstance() {
        if (null == instance) {
            synchronized (ImageDisplayUtils.class) {
                if (null == instance) {
                    instance = new ImageDisplayUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Picks a placeholder drawable by exact string match; null, empty or any unlisted ratio (for
     * example "3:1") falls back to the 1:1 image.
     */
    public int getDefaultImageResId(String ratio) {
        int defaultImageResId = R.drawable.vc_default_image_1_1;
        if (TextUtils.equals(ratio, "2:1")) {
            defaultImageResId = R.drawable.vc_default_image_2_1;
        } else if (TextUtils.equals(ratio, "3:2")) {
            defaultImageResId = R.drawable.vc_default_image_3_2;
        } else if (TextUtils.equals(ratio, "4:1")) {
            defaultImageResId = R.drawable.vc_default_image_4_1;
        } else if (TextUtils.equals(ratio, "4:3")) {
            defaultImageResId = R.drawable.vc_default_image_4_3;
        } else if (TextUtils.equals(ratio, "9:16")) {
            defaultImageResId = R.drawable.vc_default_image_9_16;
        } else if (TextUtils.equals(ratio, "16:9")) {
            defaultImageResId = R.drawable.vc_default_image_16_9;
        }
        return defaultImageResId;
    }

    /**
     * Horizontal padding in dp depends on the theme's list style, 44 for style 2 and 24 otherwise,
     * and is then handed to applyImageSize.
     */
    public void applyListItemSize(Context context, ImageView imageView, int ratioType) {
        int padding = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2 ?
                44 : 24;
        applyImageSize(context, imageView, ratioType, padding);
    }

    /**
     * Stretches the view to screen width minus padding dp and derives height from ratioType: 2
     * gives half the width, 7 a quarter, 10 nine sixteenths; any other value leaves the existing
     * height untouched. Example: if the screen is 1080 px and dp2px(24) returns 72, width is 1008
     * and ratioType 10 gives 1008 * 9 / 16 = 567.
     */
    public void applyImageSize(Context context, ImageView imageView, int ratioType, int padding) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }
        int totalWidth = DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(padding);
        params.width = totalWidth;
        if (ratioType == 2) {// 2:1
            params.height = totalWidth / 2;
        } else if (ratioType == 7) {// 4:1
            params.height = totalWidth / 4;
        } else if (ratioType == 10) {// 16:9
            params.height = totalWidth * 9 / 16;
        }
        imageView.setLayoutParams(params);
    }

    /**
     * Same shape as applyImageSize, but the padding comes from dimension resources doubled for
     * both sides, plus the card margin on both sides when the list style is 2; it also accepts
     * ratioType 15 for 3:1 and works on any View.
     */
    public void applyListItemLayout(Context context, View view, int ratioType) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null == params) {
            return;
        }
        // getDimensionPixelSize already returns pixels, so unlike applyImageSize no dp conversion
        // follows.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.list_item_margin) * 2;
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            padding += context.getResources().getDimensionPixelSize(R.dimen.list_item_card_margin) * 2;
        }
        int totalWidth = DensityUtils2.getScreenWidth(context) - padding;
        params.width = totalWidth;
        if (ratioType == 2) {// 2:1
            params.height = totalWidth / 2;
        } else if (ratioType == 7) {// 4:1
            params.height = totalWidth / 4;
        } else if (ratioType == 10) {// 16:9
            params.height = totalWidth*9 / 16;
        } else if (ratioType == 15) {// 3:1
            params.height = totalWidth / 3;
        }
        view.setLayoutParams(params);
    }

    /**
     * Width is the configured list image height converted from dp and scaled by the theme's global
     * ratio; height then follows the item ratio, or the global one when ratio is empty. Example:
     * with a 240 px base and global "4:3", width is 320; ratio "1:1" gives height 320, while an
     * empty ratio gives 320 * 3 / 4 = 240. Both strings must be "int:int", or parseInt throws.
     */
    public void applyListViewRatio(ImageView imageView, String ratio) {
        String global = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ratio = TextUtils.isEmpty(ratio) ? global : ratio;
        String[] gRatio = global.split(":");
        String[] temp = ratio.split(":");
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }
        params.width = SizeUtils.dp2px(AppFeatureSwitch.getListImageHeight());
        // Multiplication comes before division so integer truncation happens once, at the end.
        params.width = params.width * Integer.parseInt(gRatio[0]) / Integer.parseInt(gRatio[1]);
        params.height = params.width * Integer.parseInt(temp[1]) / Integer.parseInt(temp[0]);
        imageView.setLayoutParams(params);
    }

    /**
     * Inside a ConstraintLayout the ratio string is handed to the layout to resolve. Otherwise the
     * view is sized as one of two columns, (screen - 18dp) / 2 wide, with the h/w ratio applied to
     * the width less 2dp. Example: 1080 px screen with dp2px(18)=54 and dp2px(2)=6, ratio "3:4",
     * gives width 513 and height 507 * 4 / 3 = 676.
     */
    public void applyDimensionRatio(Context context, ImageView imageView, String dimensionRatio) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams)params).dimensionRatio = dimensionRatio;
        } else {
            String[] ratio = dimensionRatio.split(":");
            params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(18)) / 2;
            params.height = (params.width - DensityUtils2.dp2px(2)) * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0]);
        }
        imageView.setLayoutParams(params);
    }

    /**
     * Divides screen width minus padding dp by divisor and sets height to width * h / w. A null,
     * empty or colon-less ratio returns with no change; divisor must be non-zero and both parts
     * integers. Example: 1080 px screen, dp2px(padding)=60, divisor 2 and "16:9" give width 510
     * and height 510 * 9 / 16 = 286.
     */
    public void applyAspectRatio(Context context, ImageView imageView, int divisor, String aspectRatio, int padding) {
        if (TextUtils.isEmpty(aspectRatio) || !aspectRatio.contains(":")) {
            return;
        }

        String[] gRadio = aspectRatio.split(":");
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(padding)) / divisor;
        params.height = params.width * Integer.parseInt(gRadio[1]) / Integer.parseInt(gRadio[0]);
        imageView.setLayoutParams(params);
    }

    /**
     * Sets a fixed 103 x 168 dp size. The ratio string only decides whether to return early, and
     * divisor and padding do not change the result.
     */
    public void applyFixedThumbSize(Context context, ImageView imageView, int divisor, String aspectRatio, int padding) {
        if (TextUtils.isEmpty(aspectRatio) || !aspectRatio.contains(":")) {
            return;
        }

        String[] gRadio = aspectRatio.split(":");
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = DensityUtils2.dp2px(103);
        params.height = DensityUtils2.dp2px(168);
        imageView.setLayoutParams(params);
    }

    /**
     * Sizes the player to screen width minus padding dp at 16:9; for example 1008 px wide gives
     * 567 px high.
     */
    public void applyVideoPlayer16x9(Context context, StandardGSYVideoPlayer player, int padding) {
        ViewGroup.LayoutParams params = player.getLayoutParams();
        if (null == params) {
            return;
        }
        params.width = DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(padding);
        params.height = params.width * 9 / 16;
        player.setLayoutParams(params);
    }

    /**
     * When SiteConfig.isSiteOption8() is true, cells are two columns whose height is 4/3 of their
     * width. Otherwise they are three columns with height (width - 10dp) * 7 / 5. Example for the
     * second case: 1080 px screen with dp2px(20)=60 and dp2px(10)=30 gives width 340 and height
     * 310 * 7 / 5 = 434.
     */
    public void applyGridItemSize(Context context, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }

        if (SiteConfig.isSiteOption8()) {
            params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(24)) / 2;
            params.height = params.width * 4 / 3;
        } else {
            params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(20)) / 3;
            params.height = params.width - DensityUtils2.dp2px(10);
            params.height = params.height * 7 / 5;
        }

        imageView.setLayoutParams(params);
    }

    /**
     * Fixes the height to the configured list image height and derives width as height * w / h.
     * Example: 240 px high with "16:9" gives 3840 / 9 = 426 px after truncation. An empty ratio
     * returns early; otherwise the string must hold two integers.
     */
    public void applyRatioByHeight(Context context, ImageView imageView, String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return;
        }
        String[] gRadio = ratio.split(":");
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }
        params.height = SizeUtils.dp2px(AppFeatureSwitch.getListImageHeight());
        params.width = params.height * Integer.parseInt(gRadio[0]) / Integer.parseInt(gRadio[1]);
        imageView.setLayoutParams(params);
    }

    /**
     * Applies one ratio to three views, which must all share the first view's layout params type
     * because the other two are cast to it unchecked. In the LinearLayout branch each view is a
     * third of (screen - 18dp) wide, with height from the width less 2dp. params2 is read from
     * imageView3 and params3 from imageView2, and each is set back on the view it came from, so
     * every view keeps its own params object.
     */
    public void applyRatioToThreeViews(Context context, ImageView imageView, ImageView imageView2, ImageView imageView3, String dimensionRatio) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) params;
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) imageView2.getLayoutParams();
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) imageView3.getLayoutParams();

            params1.dimensionRatio = dimensionRatio;
            params2.dimensionRatio = dimensionRatio;
            params3.dimensionRatio = dimensionRatio;

            imageView.setLayoutParams(params1);
            imageView2.setLayoutParams(params2);
            imageView3.setLayoutParams(params3);
        } else {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) params;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
            String[] obtain = dimensionRatio.split(":");

            params1.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(18)) / 3;
            int height = (params1.width - DensityUtils2.dp2px(2)) * Integer.parseInt(obtain[1]) / Integer.parseInt(obtain[0]);
            params1.height = height;
            params2.width = params1.width;
            params2.height = height;
            params3.width = params1.width;
            params3.height = height;

            imageView.setLayoutParams(params1);
            imageView2.setLayoutParams(params3);
            imageView3.setLayoutParams(params2);
        }
    }

    /**
     * Loads img with Glide and, once it arrives, sizes the view to full screen width with the
     * image's own aspect ratio. Names ending in .gif or .GIF take the GifDrawable branch, and
     * everything else is decoded as a Bitmap. A null or empty img returns without touching the
     * view. Example: an 800 x 400 image on a 1080 px screen gives ratio 0.5 and height 540.
     */
    public void loadImage(final Context context, final ImageView imageView, String img) {
        if (TextUtils.isEmpty(img)) {
            return;
        }
        if (img.endsWith(".gif") || img.endsWith(".GIF")) {
            Glide.with(context)
                    .asGif()
                    .placeholder(R.drawable.vc_default_image_4_1)
                    .error(R.drawable.vc_default_image_4_1)
                    .load(img)
                    .into(new CustomTarget<GifDrawable>() {
                        // The first GIF request only supplies the frame size; after resizing the
                        // view, a second Glide request loads the same img straight into the
                        // ImageView, which then holds the animated drawable.
                        @Override
                        public void onResourceReady(@NonNull final GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = DensityUtils2.getScreenWidth(context);
                            // Computed as a float so ratios below 1 do not truncate to 0.
                            float ratio = resource.getIntrinsicHeight() * 1.0f / resource.getIntrinsicWidth();
                            params.height = (int) (params.width * ratio);
                            imageView.setLayoutParams(params);
                            Glide.with(context)
                                    .asGif()
                                    .placeholder(R.drawable.ic_default_bg)
                                    .error(R.drawable.vc_default_image_4_1)
                                    .load(img)
                                    .into(imageView);
                        }

                        // Nothing is removed from the view here, so whatever was last shown stays
                        // when the request is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        // 加载失败时显示错误图
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Shows Glide's error drawable when one is passed, otherwise the 4:1
                            // default image.
                            if (imageView != null && errorDrawable != null) {
                                imageView.setImageDrawable(errorDrawable);
                            } else if (imageView != null) {
                                imageView.setImageResource(R.drawable.vc_default_image_4_1);
                            }
                        }

                        // 加载开始时显示占位图
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            if (imageView != null && placeholder != null) {
                                imageView.setImageDrawable(placeholder);
                            }
                        }
                    });
        } else {
            Glide.with(context)
                    .asBitmap()
                    .placeholder(R.drawable.vc_default_image_4_1)
                    .error(R.drawable.vc_default_image_4_1)
                    .load(img)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = DensityUtils2.getScreenWidth(context);
                            float ratio = resource.getHeight() * 1.0f / resource.getWidth();
                            params.height = (int) (params.width * ratio);
                            imageView.setLayoutParams(params);
                            // The decoded bitmap is set directly after resizing; unlike the GIF
                            // branch, no second request is made.
                            imageView.setImageBitmap(resource);
                        }

                        // 加载失败时显示错误图
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (imageView != null && errorDrawable != null) {
                                imageView.setImageDrawable(errorDrawable);
                            } else if (imageView != null) {
                                imageView.setImageResource(R.drawable.vc_default_image_4_1);
                            }
                        }

                        // 加载开始时显示占位图
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            if (imageView != null && placeholder != null) {
                                imageView.setImageDrawable(placeholder);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

    }


    /**
     * Same computation as applyDimensionRatio: ConstraintLayout params take the ratio string, and
     * other params get a two-column width of (screen - 18dp) / 2 with height from the width less
     * 2dp.
     */
    public void applyTwoColumnRatio(Context context, ImageView imageView, String dimensionRatio) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params) {
            return;
        }
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) params;
            params1.dimensionRatio = dimensionRatio;
        } else {
            String[] ratio = dimensionRatio.split(":");
            params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(18)) / 2;
            params.height = (params.width - DensityUtils2.dp2px(2)) * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0]);
        }
        imageView.setLayoutParams(params);
    }

    /**
     * Width is 3/5 and height 4/5 of screen width minus padding dp, a 3:4 portrait box; with 1000
     * px available that is 600 x 800.
     */
    public void applyCoverSize(Context context, StandardGSYVideoPlayer player, int padding) {
        ViewGroup.LayoutParams params = player.getLayoutParams();
        if (null == params) {
            return;
        }
        params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(padding)) * 3 / 5;
        params.height = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(padding)) * 4 / 5;
        player.setLayoutParams(params);
    }

    /**
     * Same formula as applyAspectRatio for a video player, with a float padding; aspectRatio must
     * be non-null and "int:int", since split runs before the params check.
     */
    public void applyPlayerRatio(Context context, StandardGSYVideoPlayer player, int divisor, String aspectRatio, float padding) {
        String[] gRadio = aspectRatio.split(":");
        ViewGroup.LayoutParams params = player.getLayoutParams();
        if (null == params) {
            return;
        }
        params.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dp2px(padding)) / divisor;
        params.height = params.width * Integer.parseInt(gRadio[1]) / Integer.parseInt(gRadio[0]);
        player.setLayoutParams(params);
    }

    /**
     * Same formula for any ViewGroup, taking screen width from the group's own context; the group
     * must already have layout params.
     */
    public void applyGroupRatio(Context context, ViewGroup group, int divisor, String aspectRatio, float padding) {
        String[] gRadio = aspectRatio.split(":");
        ViewGroup.LayoutParams params = group.getLayoutParams();
        params.width = (DensityUtils2.getScreenWidth(group.getContext()) - DensityUtils2.dp2px(padding)) / divisor;
        params.height = params.width * Integer.parseInt(gRadio[1]) / Integer.parseInt(gRadio[0]);
        group.setLayoutParams(params);
    }
}
