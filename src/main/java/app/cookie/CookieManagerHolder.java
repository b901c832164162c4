/*
 * Holds one process-wide CookieManager that accepts every cookie and keeps them in a per-thread
 * store; setCookieManager replaces what every later getCookieManager call returns.
 */
package app.cookie;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * <p>
 *   Cookie 管理器
 * </p>
 */
public class CookieManagerHolder {

    public static CookieManager cookieManager = new CookieManager(new ThreadLocalCookieStore(), CookiePolicy.ACCEPT_ALL);

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public static void setCookieManager(CookieManager cookieManager) {
        CookieManagerHolder.cookieManager = cookieManager;
    }
}
