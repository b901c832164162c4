/*
 * Creates a WebView set up for ad pages: JavaScript and automatic image loading are on, mixed
 * HTTP/HTTPS content uses compatibility mode, and an AdWebViewClient bound to this view handles
 * navigation.
 */
package com.sollalin.mob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reporting.AdLogger;

import app.ui.view.AdWebViewClient;

public class AdvistaWebView extends WebView {

    public AdvistaWebView(@NonNull Context context) {
        this(context, null);
    }

    public AdvistaWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A failure while configuring is only logged, and the view keeps whatever settings were
        // applied before it.
        try{
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            setWebViewClient(new AdWebViewClient(this));
        }catch (Exception e){AdLogger.logError("AdvistaWebView", e);}
    }
}
