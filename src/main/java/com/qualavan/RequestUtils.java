package com.qualavan;

import android.net.Uri;
import android.text.TextUtils;

/** Helpers for the SDK's own requests. */
public final class RequestUtils {
    private RequestUtils() {
    }

    /**
     * The body of a form request to that URL: its query, as the content type asks for; null when
     * the URL has none or the content type is not a form.
     */
    public static String buildPayload(String url, String contentType) {
        if (TextUtils.isEmpty(url) || contentType == null
                || !contentType.startsWith("application/x-www-form-urlencoded")) {
            return null;
        }
        return Uri.parse(url).getEncodedQuery();
    }

    /** Whether the URL is an http or https address with a host. */
    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
