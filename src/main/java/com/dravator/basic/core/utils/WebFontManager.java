/*
 * Supplies a custom font both to native text and to web pages shown in the WebView.
 * applyMonospaceFont loads a font from assets once and writes it into Typeface's static MONOSPACE
 * field by reflection, and getTypeface returns that font or a fallback. For pages, injectFontStyle
 * adds a CSS @font-face rule pointing at a fixed asset URL. interceptFontRequest answers requests
 * for that URL, or for names listed in specialFontNames, with streams opened from assets.
 */
package com.dravator.basic.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;

import app.helper.AppFeatureSwitch;

public class WebFontManager {

  public Typeface customTypeface;

  /**
   * The JVM initialises INSTANCE once, when SingletonHolder is first used, so every caller shares
   * one manager.
   */
  public static WebFontManager getInstance() {
    return WebFontManager.SingletonHolder.getInstance();
  }

  public static class SingletonHolder {

    public static final WebFontManager INSTANCE = new WebFontManager();

    public static WebFontManager getInstance() {
      return INSTANCE;
    }

  }
  public final String defaultFontName = "";
  public final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();

  // H5 资源默认 assets 字体路径
  private final String defaultAssetsFontPath = "/client_font/custom.TTF";
  // H5 特殊字体在 assets 中的路径列表
  public final List<String> specialFontNames = new ArrayList<>();


  public void applyMonospaceFont(Context context, String path) {
    if (TextUtils.isEmpty(path)) { return; }
    try {
      Field field = Typeface.class.getDeclaredField("MONOSPACE");
      field.setAccessible(true);
      // The font is loaded only on the first call; later calls with a different path reuse the
      // cached font.
      if (customTypeface == null) {
        customTypeface = loadFontFromAsset(context, path);
      }
      // The target is null because MONOSPACE is a static field; any reflection failure is printed
      // and ignored.
      field.set(null, customTypeface);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Typeface createDefaultTypeface() {
    return Typeface.create("MONOSPACE", Typeface.NORMAL);
  }


  /**
   * Falls back to createDefaultTypeface when the asset cannot be loaded.
   */
  public final Typeface loadFontFromAsset(Context context, String path) {
    try {
      return Typeface.createFromAsset(context.getAssets(), path);
    } catch (Exception ex) {
      return createDefaultTypeface();
    }
  }

  public Typeface getTypeface() {
    return customTypeface != null? customTypeface : createDefaultTypeface();
  }


  public void injectFontStyle(WebView webView) {
    if (!AppFeatureSwitch.isInjectFontToH5()) { return; }
    StringBuilder fontFaceStyle = new StringBuilder();
    fontFaceStyle.append("@font-face {")
        .append("font-family: '").append("ReplaceFont").append("';");

    fontFaceStyle.append("src: ")
        .append("url('").append(defaultAssetsFontPath).append("') format('truetype');");
    fontFaceStyle.append("}\n");
    fontFaceStyle.append("body, html")
        .append(" { font-family: '").append("ReplaceFont").append("' !important; }\n");

    // Backticks are escaped because the CSS is embedded in a JavaScript template literal below.
    String escapedStyle = fontFaceStyle.toString().replace("`", "\\`");

    // 创建 JS 脚本将样式注入到 HTML 中
    String js = "(function() {" +
        "  var style = document.createElement('style');" +
        "  style.innerHTML = `" + escapedStyle + "`;" +
        "  document.head.appendChild(style);" +
        "})();";

    webView.evaluateJavascript(js, null);
  }


  public WebResourceResponse interceptFontRequest(Context context, WebResourceResponse responseFromCache, String url) {
    if (context == null || TextUtils.isEmpty(url)) { return responseFromCache; }
    String assetsFontPath = "";
    if (url.contains(defaultAssetsFontPath)) {
      try {
        // substring(1) drops the leading slash, since AssetManager paths are relative to the
        // assets root.
        InputStream fontInputStream = context.getAssets().open(defaultAssetsFontPath.substring(1));
        return new WebResourceResponse("application/x-font-ttf", "utf-8", fontInputStream);
      } catch (IOException e) { e.printStackTrace(); }
    }
    // assets 中的特殊字体
    if (url.contains("special_font") && !specialFontNames.isEmpty()) {
      try {
        // Takes the last URL path segment and picks the first configured asset path containing it;
        // with no match the path stays empty, and an IOException from open is printed and falls
        // through.
        final String fontFileName = url.substring(url.lastIndexOf("/") + 1);
        final List<String> fontNames = CollectionsKt.filter(specialFontNames, (fontName)-> fontName.contains(fontFileName));
        if (!fontNames.isEmpty()) {
          assetsFontPath = fontNames.get(0);
        }
        AssetManager assets = context.getAssets();
        InputStream fontInputStream = assets.open(assetsFontPath);
        return new WebResourceResponse("application/x-font-ttf", "utf-8", fontInputStream);
      } catch (IOException e) { e.printStackTrace(); }
    }
    // Requests matching neither rule, or whose asset fails to open, get the caller's cached
    // response unchanged.
    return responseFromCache;
  }

}
