package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.ScreenDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import stubs.server.StandInServerRule;

/**
 * Sharing an article (its page opened by its route, as a list item opens it): "copy link" in the
 * share sheet puts the article's link on the clipboard and says so; the copy is reported to the
 * statistics as it goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class ShareCopyLinkJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void copyLinkPutsTheArticlesLinkOnTheClipboard() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);
        NewsItemBean item = new NewsItemBean();
        item.setId("1001");
        item.setContentType(1);
        NavigationUtils.openNewsDetail(null, RuntimeEnvironment.getApplication(), null, item, null, "11", "Headlines", false);
        long deadline = System.currentTimeMillis() + 15_000;
        while (screen.find("#cl_bottom_share") == null && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }

        screen.perform("tap:#cl_bottom_share");
        screen.perform("tap:复制链接");

        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("1001"));
    }
}
