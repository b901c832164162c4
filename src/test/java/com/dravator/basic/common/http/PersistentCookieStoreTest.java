package com.dravator.basic.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dravator.basic.common.http.okhttp.cookie.PersistentCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The HTTP layer's cookie store keeps a server's cookie across app starts, per host. */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    @Test
    public void cookieSurvivesANewStoreAndStaysWithItsHost() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.get("http://127.0.0.1/contentapi/api/content/getContentList");
        Cookie cookie = new Cookie.Builder().name("token").value("abc").domain("127.0.0.1").path("/")
                .expiresAt(System.currentTimeMillis() + 3_600_000L).build();
        new PersistentCookieStore(context).saveCookie(url, cookie);
        // A session-only cookie lasts for this run only.
        new PersistentCookieStore(context).saveCookie(url, new Cookie.Builder().name("sid").value("s").domain("127.0.0.1").build());

        List<Cookie> loaded = new PersistentCookieStore(context).loadCookies(url);
        assertEquals(1, loaded.size());
        assertEquals("abc", loaded.get(0).value());
        assertTrue(new PersistentCookieStore(context).loadCookies(HttpUrl.get("http://localhost/")).isEmpty());
    }
}
