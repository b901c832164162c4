/*
 * Base class for the SDK's HTTP requests: it fixes the retry and cache settings in the
 * constructor, builds the body from the URL and content type, and adds identification and language
 * headers. Subclasses supply the response type T and parsing.
 */
package com.qualavan;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class SdkRequest<T> extends Request<T> {
    public final String requestUrl;

    public SdkRequest(String urlString, int method, Response.ErrorListener errorListener) {
        super(method, urlString, errorListener);
        requestUrl = urlString;
        // Retry settings are fixed at 5000, 2 and 0f for every request, and response caching is
        // turned off.
        setRetryPolicy(new RetryPolicy(5000, 2, 0f));
        setShouldCache(false);
    }

    @Override
    public byte[] getBody() {
        // A null payload gives a null body; String.getBytes uses the platform default charset.
        String parameters = RequestUtils.buildPayload(getUrl(), getBodyContentType());
        return parameters == null ? null : parameters.getBytes();
    }


    @Override
    public String getBodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    public ParsedResponse postProcess(ParsedResponse response) {
        return super.postProcess(response);
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }

    /**
     * Picks a key by environment and Base64-decodes it with NO_WRAP, building the String with the
     * platform default charset.
     */
    public static String getScrambledKey() {
        String key = AdConfigManager.isEnvironmentTest() ? "" : "";
        return new String(Base64.decode(key, Base64.NO_WRAP));
    }

    @Override
    public Map<String, String> getHeaders() {
        // A TreeMap keeps headers sorted by name. SDK version, package and app id are set for
        // every request; the language header is added only for URLs that RequestUtils accepts.
        Map<String, String> headers = new TreeMap<String, String>();
        headers.put("SDK_VERSION", "4.2.6.9");
        headers.put("PACKAGE", DeviceIdProvider.get().getPackageName());
        headers.put("APPID", AppContext.get().getAppId());
        if (!RequestUtils.isValid(requestUrl)) {
            return headers;
        }

        // Starts from the default locale's language and uses the provider locale's trimmed
        // language instead when it is not blank.
        String language = Locale.getDefault().getLanguage();
        if (DeviceIdProvider.get() != null) {
            Locale locale = DeviceIdProvider.get().getLocale();
            if (!locale.getLanguage().trim().isEmpty()) {
                language = locale.getLanguage().trim();
            }
        }
        if (!TextUtils.isEmpty(language)) {
            headers.put(HttpHeader.ACCEPT_LANGUAGE.getName(), language);
        }
        return headers;
    }
}
