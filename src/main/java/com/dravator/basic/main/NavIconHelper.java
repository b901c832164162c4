/*
 * Loads title bar icons from drawable resources or theme files, choosing APNG, scaled bitmap, GIF
 * or plain Glide loading, and picks the title bar background. Icon sizing runs on static state
 * shared by every caller. setExpectedCount sets how many side icons to wait for, each side icon
 * reports its width through onIconReady, and once all have reported, the held middle icon is
 * shrunk to fit between the sides. reset clears the widths and the count but keeps expectedCount
 * and middleIcon.
 */
package com.dravator.basic.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;

import java.io.File;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import app.nav.FootNavAdapter;

public class NavIconHelper {

    /**
     * Only top-left and top-right icons count toward this; the middle icon is not included.
     */
    public static int expectedCount; // 左右icon总数，用于判断中间icon的过长限制
    public static int leftWidth; // 左边icon总宽度
    public static int rightWidth; // 右边icon总宽度
    public static int loadedCount; // 左右icon加载完成的数量

    /**
     * Held until every side icon has reported, then sized and cleared by flushMiddleIcon.
     */
    public static ImageView middleIcon; // 中间icon

    /**
     * 通过资源名称加载导航图标
     *
     * @param imageView    目标ImageView
     * @param navIcon      图标名称，如 "icon_livechannel_onlivetab_close"
     * @param hasApng      是否以位图加载并按图标高度调整尺寸
     * @param isLargeStyle 是否使用大尺寸图标
     */
    public static void loadNavIcon(ImageView imageView, String navIcon, boolean hasApng, boolean isLargeStyle) {
        // 去掉扩展名
        String imageIconFileName = null;
        // Cuts at the first dot, so "icon_a.png" and "icon_a.v2.png" both become "icon_a".
        if (navIcon.contains(".")) {
            imageIconFileName = navIcon.substring(0, navIcon.indexOf("."));
        }
        String name = imageIconFileName != null ? imageIconFileName : navIcon;
        // 获取图标资源的 ID
        Context context = imageView.getContext();
        // Resources are looked up with a "nav" prefix, so "icon_a" resolves to the drawable named
        // "navicon_a".
        int iconId = DrawableUtils.getDrawableId(context, "nav" + name);
        boolean isApngResource = isApngResource(context, iconId);
        // APNG is checked first, so an animated resource takes the FootNavAdapter path whatever
        // hasApng says.
        if (isApngResource) {
            FootNavAdapter.loadApngResource(context, imageView, iconId, 0);// 使用本地图片
        } else {
            // Within this method only this branch calls onIconReady; the GIF and plain Glide
            // branches below add nothing to loadedCount or the side widths.
            if (hasApng) {
                Glide.with(context).asBitmap()
                        .load(iconId).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int iconHeight = isLargeStyle ? SizeUtils.dp2px(36f) : imageView.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_nav_icon_h);
                        // Width keeps the bitmap's aspect ratio at the target height, with integer
                        // truncation: a 120x60 bitmap at a height of 108 px gets a width of 216.
                        int iconWidth = resource.getWidth() * iconHeight / resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = iconWidth;
                        layoutParams.height = iconHeight;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                        onIconReady(imageView);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still reports, so loadedCount can reach expectedCount and
                        // the middle icon is not held back forever.
                        onIconReady(imageView);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                // The GIF test uses the original name with its extension, while the resource is
                // looked up by the stripped name.
                boolean isGifPath = isGifPath(navIcon);
                if (isGifPath) {
                    loadGifIcon(imageView, "nav" + name, context, true);
                } else {
                    Glide.with(imageView).load(iconId).into(imageView);
                }
            }
        }
    }

    public static boolean isApngResource(Context context, int iconId) {
        return ApngDrawable.Companion.isApng(context.getResources(), iconId);
    }

    public static boolean isApngFile(String filePath) {
        return ApngDrawable.Companion.isApng(filePath);
    }

    /**
     * The side is decided by view id alone; only these two ids feed leftWidth.
     */
    public static boolean isTopLeftIcon(ImageView imageView) {
        return imageView.getId() == R.id.iv_nav_top_1 || imageView.getId() == R.id.iv_nav_top_2;
    }

    public static boolean isBurstTool(AppTheme appTheme, int position) {
        // position must be a valid index into the theme's foot list, or get throws
        // IndexOutOfBoundsException.
        return TextUtils.equals(appTheme.getFootList().get(position).getToolType(), AppTheme.ToolType.burst.name());
    }

    public static void loadThemeIcon(ImageView imageView, String imageIconFileName, boolean hasApng, boolean isLargeStyle) {
        // Theme icons are read from the theme's nav icon directory by their full file name,
        // extension included.
        String imagePath = AppThemeInstance.getInstance().getNavIconDir() + File.separator + imageIconFileName;
        Uri fileUri = Uri.fromFile(new File(imagePath));
        if (isApngFile(imagePath)) {
            FootNavAdapter.loadApngImage(imageView, imagePath, 0); // 使用文件路径

        } else {
            if (hasApng) {
                Glide.with(imageView.getContext()).asBitmap()
                        .load(fileUri).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int iconHeight = isLargeStyle ? SizeUtils.dp2px(36f) : imageView.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_nav_icon_h);
                        int iconWidth = resource.getWidth() * iconHeight / resource.getHeight();
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = iconWidth;
                        layoutParams.height = iconHeight;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);
                        onIconReady(imageView);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        onIconReady(imageView);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                boolean isGifPath = isGifPath(imagePath);
                if (isGifPath) {
                    // With isSystemDefault false, loadGifIcon loads this path directly instead of
                    // resolving a drawable id.
                    loadGifIcon(imageView, imagePath, imageView.getContext(), false);
                } else {
                    Glide.with(imageView).load(fileUri).into(imageView);
                }
            }
        }
    }

    public static boolean hasHpbBanner(AppTheme appTheme) {
        // Needs the flag set to exactly 1 and a non-empty URL.
        return appTheme.getIsOpenHpb() == 1 && !TextUtils.isEmpty(appTheme.getHpbUrl());
    }

    /**
     * 添加 ImageView 到父级布局中，并使用 Glide 加载图片。
     *
     * @param parentView 父级布局
     */
    public static boolean addHpbBannerView(ViewGroup parentView, @NonNull AppTheme appTheme, int pos) {
        // Only tab 0 can get the banner; for other positions nothing is added and false is
        // returned.
        boolean isHomeTab = pos == 0;
        boolean hasHpbBanner = isHomeTab && hasHpbBanner(appTheme);

        // The banner is inserted at child index 0, so it is drawn first, beneath views already in
        // the parent.
        if (hasHpbBanner) {
            // 创建一个新的 ImageView
            ImageView imageView = new ImageView(parentView.getContext());

            // 设置 ImageView 的缩放方式
            if (SiteConfig.isSiteOption1()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (SiteConfig.isSiteOption32()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // 将 ImageView 以 MATCH_PARENT 添加到父级布局中
            parentView.addView(imageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // 使用 Glide 加载图片到 ImageView
            Glide.with(parentView.getContext()).load(appTheme.getHpbUrl()).into(imageView);
        }

        return hasHpbBanner;
    }


    public static boolean isTopRightIcon(ImageView imageView) {
        return imageView.getId() == R.id.iv_nav_top_right_1 || imageView.getId() == R.id.iv_nav_top_right_2;
    }

    public static void addLeftWidth(int width) {
        // Each icon adds its width plus a 12 dp gap: two 60 px icons at 3x density give 2 × (60 +
        // 36) = 192.
        leftWidth += width + SizeUtils.dp2px(12.0F);
    }

    public static void addRightWidth(int width) {
        rightWidth += width + SizeUtils.dp2px(12.0F);
    }

    public static void limitIconWidth(ImageView imageView) {
        if (loadedCount < expectedCount) {
            // 等待全部加载完成后再处理
            return;
        }
        // The wider side is subtracted twice, plus a 12 dp margin on each side, which keeps the
        // middle icon centred: on a 1080 px screen at 3x with sides of 192 and 96 px, 1080 − 384 −
        // 72 = 624.
        int maxWidth = ScreenUtils.getScreenWidth() - Math.max(leftWidth, rightWidth) * 2 - SizeUtils.dp2px(12.0F) * 2;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The width is only ever reduced, never widened.
        if (maxWidth < layoutParams.width) {
            layoutParams.width = maxWidth;
            imageView.setLayoutParams(layoutParams);
        }
    }

    public static void flushMiddleIcon() {
        // Clearing the field after sizing stops later side reports from handling the same icon
        // again.
        if (middleIcon != null) {
            limitIconWidth(middleIcon);
            middleIcon = null;
        }
    }


    public static void onIconReady(ImageView icon) {
        // A layout width of 0 or below, such as WRAP_CONTENT or MATCH_PARENT, counts as 30 dp.
        int width = icon.getLayoutParams().width <= 0 ? SizeUtils.dp2px(30f) : icon.getLayoutParams().width;
        if (isTopLeftIcon(icon)) {
            loadedCount++;
            addLeftWidth(width);
        } else if (isTopRightIcon(icon)) {
            loadedCount++;
            addRightWidth(width);
        } else if (icon.getId() == R.id.iv_nav_top_middle) {
            // The middle icon does not add to the count; it is only held until the side widths are
            // known.
            middleIcon = icon;
        }
        // This also runs when the middle icon itself reports, so if the sides finished first it is
        // sized at once; with expectedCount at 0, every middle icon is sized immediately.
        if (loadedCount >= expectedCount) {
            flushMiddleIcon();
        }
    }

    /**
     * expectedCount and middleIcon survive a reset, so setExpectedCount has to be called again
     * when the number of side icons changes.
     */
    public static void reset() {
        leftWidth = 0;
        rightWidth = 0;
        loadedCount = 0;
    }


    /**
     * 加载动画资源
     *
     * @param imageView       目标ImageView
     * @param loadImageFile   加载图标的文件名
     * @param context         Context
     * @param isSystemDefault 是否为系统默认的图标
     */
    public static void loadGifIcon(ImageView imageView, String loadImageFile, Context context, boolean isSystemDefault) {
        // The first request only downloads the resource to a file, and the listener then loads
        // that file as a circle-cropped GIF; the model is a drawable id when isSystemDefault is
        // true and the path string otherwise.
        Glide.with(context).downloadOnly().load(isSystemDefault ? (Object) DrawableUtils.getDrawableId(context, loadImageFile)
                :
                (Object) loadImageFile).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal handling; a failed download
                // leaves the view untouched and does not report to onIconReady.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                Glide.with(context)
                        .asGif()
                        .apply(RequestOptions.circleCropTransform())
                        .load(resource)
                        .into(imageView);
                return false;
            }
        }).preload();
    }

    // 检查文件路径是否为 GIF 格式
    public static boolean isGifPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        // Only the extension is checked, so "/giftbox/a.png" is not GIF, and "a.Gif" is not either.
        return filePath.endsWith(".gif") || filePath.endsWith(".GIF");
    }

    public static void setExpectedCount(int iconSize) {
        expectedCount = iconSize;
    }

    public static void applyBackground(ViewGroup parentView, AppTheme appTheme, int tabPos) {
        Context context = parentView.getContext();
        if (appTheme == null) {
            return;
        }
        // The checks form an order of precedence: night mode, then festive mode, then the home
        // banner, then a title bar colour; the first that applies ends the method.
        boolean isNightModel = NightModeManager.getInstance().isNightMode();
        if (isNightModel) {
            parentView.setBackgroundColor(ContextCompat
                    .getColor(context, com
                            .dravator.basic.core.R
                            .color.color_1d1d1e));
            return;
        }
        boolean isFestiveModel = !AppFeatureSwitch.isCustomizeFestiveTitleBarBg() && AppThemeInstance.getInstance().isFestiveMode();
        if (isFestiveModel) {
            // In festive mode the burst tool tab keeps its current background, and other tabs get
            // the status bar drawable.
            if (!isBurstTool(appTheme, tabPos)) {
                parentView.setBackgroundResource(com
                        .dravator.basic.core.R
                        .drawable.status_bar_bg);
            }
            return;
        }

        // When SiteConfig.isSiteOption32() is true the banner is never added, and control falls
        // through to the title bar colour.
        boolean isOpenHpb = SiteConfig.isSiteOption32() ? false : addHpbBannerView(parentView, appTheme, tabPos);
        if (isOpenHpb) {
            return;
        }
        int titleBarColor = AppFeatureSwitch.getTitleBarBackgroundColor(tabPos);
        // A colour of 0 is skipped, as is any site where isFixedTitleBarSite is true; the parent
        // then keeps its current background.
        if (titleBarColor != 0 && !SiteConfig.isFixedTitleBarSite()) {
            parentView.setBackgroundColor(titleBarColor);
        }
    }

}
