/*
 * Bridges cookies from the Android WebView cookie store into HttpURLConnection requests.
 * applyCookies reads the WebView cookies for a URL and copies them into the request's Cookie
 * header. A separate java.net CookieManager that accepts all cookies is created lazily and
 * installed as the process-wide default CookieHandler. clearCookies empties that manager's store
 * and creates it first if needed.
 */
package net.garvevia;

import com.prirara.ad.sdk.lua.util.AdData;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;

public class CookieUtils {
    /**
     * Stays null until the first getCookieManager call and is reused after that.
     */
    public static CookieManager cookieManager;

    public static String getWebkitCookie(String url) {
        android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
        if (manager != null) {
            // flush writes the cookies the WebView currently holds to persistent storage before
            // they are read.
            flushCookies(manager);
            String cookie = manager.getCookie(url);
            // the cookie value itself is not logged
            AdData.log(new Object[]{"CookieManager", "get-webkit", cookie != null ? "***" : null});
            return cookie;
        }
        return null;
    }


    public static void clearCookies() {
        CookieManager cookieManager = getCookieManager();
        final CookieStore cookieStore = cookieManager.getCookieStore();
        if (cookieStore != null) {
            cookieStore.removeAll();
        }
    }

    public static void flushCookies(android.webkit.CookieManager manager) {
        manager.flush();
    }

    public static void applyCookies(HttpURLConnection urlConnection, String url) {
        if (urlConnection != null) {
            StringBuffer cookieBuf = new StringBuffer();
            String cookies = getWebkitCookie(url);
            if (cookies != null) {
                cookieBuf.append(cookies);
            }

            // When the WebView has no cookie for the URL, no header is set, and any Cookie
            // property already on the connection stays as it was.
            if (cookieBuf.length()>0) {
                urlConnection.setRequestProperty("Cookie", cookieBuf.toString());
            }
        }
    }

    public static CookieManager getCookieManager() {
        if (cookieManager == null) {
            // A null store argument makes CookieManager use its default in-memory store, and
            // ACCEPT_ALL keeps cookies from any domain. setDefault makes this the handler used for
            // URL connections across the process.
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
        }
        return cookieManager;
    }
}
