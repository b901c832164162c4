package com.dravator.basic.core.utils;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import app.helper.SiteConfig;
import com.dravator.basic.common.utils.SpUtils;

public class WebViewTextZoomHelper {

    /**
     * 根据字号计算并应用 WebView textZoom
     * <p>
     * 各档位基础缩放（普通 / 适老化）：
     * type=1：94 / 100
     * type=2：100 / 110
     * type=3：106 / 120
     * type=4：115 / 130
     * 其他：100
     * <p>
     * 适老化和非适老化都乘以系统字体缩放比例，结果限制在 50 到 200 之间
     * <p>
     *
     * @param textSizeType 字号档位（1-4）
     * @param webView      WebView 实例
     * @param context      Context，用于读取系统缩放配置
     */
    public static void applyTextZoom(int textSizeType, WebView webView, Context context) {
        // A null WebView or context leaves the zoom unchanged.
        if (webView == null || context == null) return;

        float systemFontScale = context.getResources().getConfiguration().fontScale;
        // 是否为适老化版本，并且打开了适老化
        boolean isAgingVersion = SiteConfig.isSiteOption43() && SpUtils.getBoolean(context, "KEY_AGING_VERSION", false);

        // 基础 zoom 值（%），根据字号档位确定
        int baseZoom ;
        switch (textSizeType) {
            case 1:
                // 适老化100 / 普通94
                baseZoom = isAgingVersion ? 100 : 94;
                break;
            case 2:
                // 适老化110 / 普通100
                baseZoom = isAgingVersion ? 110 : 100;
                break;
            case 3:
                // 适老化120 / 普通106
                baseZoom = isAgingVersion ? 120 : 106;
                break;
            case 4:
                // 适老化130 / 普通115
                baseZoom = isAgingVersion ? 130 : 115;
                break;
            default:
                baseZoom = 100;
                break;
        }

        // 系统字体缩放也影响 WebView 显示，需要一并计算
        int zoom = (int) (baseZoom * systemFontScale);
        // Clamped to 50..200. Example: type 4 aging at fontScale 2.0 gives 260, so 200.
        zoom = Math.max(Math.min(zoom, 200), 50);

        webView.getSettings().setTextZoom(zoom);
    }
}
