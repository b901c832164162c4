package com.dravator.basic.core.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.WebStylePaths;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * A web page's versioned style file is served from the cache while the cached copy is as new as
 * the version the page asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebCacheViewClientTest {

    @Test
    public void aCachedVersionWithMoreDigitsIsNewerAndServed() throws Exception {
        File cached = new File(WebStylePaths.getWebStyleCacheDir() + "/style/page.css@vcache10");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "body{}".getBytes());

        Object response = new WebCacheViewClient().shouldInterceptRequest((WebView) null,
                "https://res.webcache.example/style/page.css?vcache9");

        assertNotNull(response);
        assertTrue(cached.exists());
    }
}
