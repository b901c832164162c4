package com.qualavan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qualavan.base.models.AdgainAdUnit;

/** Opens an ad's links: its landing page, or its deeplink through the browser. */
public final class AdActionUtils {
    private AdActionUtils() {
    }

    /** Opens the ad's landing page; from tells which click led here. */
    public static void openUrlAction(AdgainAdUnit unit, String from) {
        Logger2.info(from + " open " + unit.getClickUrl());
        view(null, unit.getClickUrl());
    }

    /** Opens the ad's deeplink as a web link. */
    public static void openDeeplinkH5(Context context, AdgainAdUnit unit) {
        view(context, unit.getDeeplinkUrl());
    }

    private static void view(Context context, String url) {
        Context base = context != null ? context : AppContext.getInstance().getContext();
        if (base == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            base.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger2.error("no app opens " + url, e);
        }
    }
}
