package net.garvevia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CookieUtilsTest {

    /** A request carries the web view's cookies of its address; clearing empties the java.net store only. */
    @Test
    public void requestsCarryTheWebViewCookies() throws Exception {
        android.webkit.CookieManager.getInstance().setCookie("http://127.0.0.1/", "sid=42");
        HttpURLConnection withCookie = (HttpURLConnection) new URL("http://127.0.0.1/page").openConnection();
        CookieUtils.applyCookies(withCookie, "http://127.0.0.1/page");
        assertEquals("sid=42", withCookie.getRequestProperty("Cookie"));

        HttpURLConnection other = (HttpURLConnection) new URL("http://localhost/page").openConnection();
        CookieUtils.applyCookies(other, "http://localhost/page");
        assertNull(other.getRequestProperty("Cookie"));

        CookieUtils.getCookieManager().getCookieStore().add(new URI("http://127.0.0.1/"), new HttpCookie("a", "1"));
        CookieUtils.clearCookies();
        assertTrue(CookieUtils.getCookieManager().getCookieStore().getCookies().isEmpty());
        assertEquals("sid=42", CookieUtils.getWebkitCookie("http://127.0.0.1/page"));
    }
}
