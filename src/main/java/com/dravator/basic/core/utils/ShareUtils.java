/*
 * Shares a web link through the Umeng ShareAction, backed by image and package helpers.
 * shareLiveWeb fills a UMWeb from a LiveShareBean with fallbacks for description and thumbnail,
 * and for the WEIXIN platform it flattens a fallback logo onto white via blendBitmapWithWhite. It
 * stops with a toast when isWeChatInstalled or isQqInstalled does not find the target package.
 * ShareListener receives the share outcome and shows a toast while its activity is still
 * reachable.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.LiveShareBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShareUtils {
    /**
     * 将 Bitmap 与白色混合（叠加到白色背景上），
     * 对每个像素计算：newChannel = Cw + (Cb - Cw) * (alpha / 255)
     * 其中 Cw 对于白色背景为 255，Cb 为原始像素分量，alpha 为像素 alpha。
     *
     * @param src 原始 Bitmap
     * @return alpha 为 255 的新 Bitmap
     */
    public static Bitmap blendBitmapWithWhite(Bitmap src) {
        // Null in gives null out; src itself is only read.
        if (src == null) return null;
        int width = src.getWidth();
        int height = src.getHeight();
        // 创建存储像素数据的数组
        int[] pixels = new int[width * height];
        int index = 0;
        // Pixels are read row by row into a row-major array, the layout createBitmap expects when
        // stride equals width, so the copy keeps src's orientation.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = src.getPixel(x, y);
                pixels[index++] = blendPixelWithWhite(pixel);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 对单个像素计算与白色背景混合后的像素
     *
     * @param pixel 原始 ARGB 像素值
     * @return 混合后的像素值，alpha 始终为 255
     */
    public static int blendPixelWithWhite(int pixel) {
        int alpha = Color.alpha(pixel);
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);

        // 对于白色背景，Cw 均为 255。计算公式：
        // newChannel = Cw + (Cb - Cw) * (alpha / 255)
        //           = 255 + (Cb - 255) * (alpha / 255)
        r = blendChannel(r, alpha);
        g = blendChannel(g, alpha);
        b = blendChannel(b, alpha);

        return Color.rgb(r, g, b);
    }

    /**
     * 对单个颜色通道进行混合计算
     *
     * @param channel 原始颜色通道值 (0-255)
     * @param alpha   对应通道的 alpha 值 (0-255)
     * @return 混合后新的颜色通道值
     */
    public static int blendChannel(int channel, int alpha) {
        // 白色背景 Cw = 255，
        // 计算: 255 + (channel - 255) * (alpha / 255)
        // 整理后等价于: channel * alpha / 255 + 255 - alpha
        int blended = channel * alpha / 255 + 255 - alpha;
        // Example: channel 100 at alpha 128 gives 12800 / 255 = 50 after integer division plus
        // 127, so 177; alpha 0 gives 255 (pure white), and alpha 255 returns the channel
        // unchanged.
        return blended > 255 ? 255 : blended;
    }

    /**
     * Scans every package from getInstalledPackages(0) for an exact name match; a null list counts
     * as not installed.
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isQqInstalled, for a different package name.
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The description falls back from the share summary to the theme's default share text, then to
     * the title. The thumbnail uses the share picture when set; otherwise it uses the theme logo,
     * or the app icon when there is no logo. Only that fallback image is blended onto white, and
     * only for WEIXIN. The install checks run after the UMWeb is built, and a missing app ends
     * with a toast and no share.
     */
    public static void shareLiveWeb(Activity activity, LiveShareBean liveShareBean) {
        UMWeb web = new UMWeb(liveShareBean.getShareUrl());
        web.setTitle(liveShareBean.getShareTitle());
        if (!TextUtils.isEmpty(liveShareBean.getShareSummary())) {
            web.setDescription(liveShareBean.getShareSummary());
        } else if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getDefaultShareDesc())) {
            web.setDescription(AppThemeInstance.getInstance().getDefaultShareDesc());
        } else {
            web.setDescription(liveShareBean.getShareTitle());
        }
        if (!TextUtils.isEmpty(liveShareBean.getSharePic())) {
            web.setThumb(new UMImage(activity, liveShareBean.getSharePic()));
        } else {
            String logo = AppThemeInstance.getInstance().getLogo();
            UMImage umImage;
            if (TextUtils.isEmpty(logo)) {
                umImage = new UMImage(activity, DrawableUtils.getAppIcon(activity));
            } else {
                umImage = new UMImage(activity, logo);
            }
            if (liveShareBean.getShareMedia() == SHARE_MEDIA.WEIXIN) {
                // asBitmap turns the UMImage into pixels so transparent areas can be flattened
                // onto white before it is wrapped again.
                web.setThumb(new UMImage(activity, blendBitmapWithWhite(umImage.asBitmap())));
            } else {
                web.setThumb(umImage);
            }
        }

        if (liveShareBean.getShareMedia() == SHARE_MEDIA.WEIXIN || liveShareBean.getShareMedia() == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!isWeChatInstalled(activity)) {
                ToastUtils2.showToast("你尚未安装微信");
                return;
            }
        }
        if (liveShareBean.getShareMedia() == SHARE_MEDIA.QQ || liveShareBean.getShareMedia() == SHARE_MEDIA.QZONE) {
            if (!isQqInstalled(activity)) {
                ToastUtils2.showToast("你尚未安装QQ");
                return;
            }
        }
        // The callback reports the outcome with toasts through ShareListener.
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(liveShareBean.getShareMedia())
                .setCallback(new ShareListener(activity))
                .share();
    }

    /**
     * Keeps the activity in a WeakReference so a pending share callback does not hold it in
     * memory; each callback shows its toast only if the activity is still there.
     */
    public static class ShareListener implements UMShareListener {
        public WeakReference<Activity> mActivity;

        public ShareListener(Activity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Activity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Activity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, " 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Activity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
