package com.dravator.xinhuasdk.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.basic.common.base.BaseApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import component.AppComponent;
import java.util.ArrayList;
import java.util.List;

import jsbridge.JsBridge3;
import stubs.server.StandInServerRule;

/**
 * The web-view bases as a screen of the app extends them: the page it hands over loads in the web
 * view, with the fragment behind the page bridge; the progress bar goes once the page has loaded;
 * a file the page links to goes to the system's download manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebViewFragmentsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    public static class PageFragment extends HBaseWebViewJsFragment {
        public String url;

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }
    }

    public static class X5PageFragment extends VBaseX5WebViewJsFragment {
        public String url;

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }
    }

    public static class X5TitleFragment extends HBaseX5WebViewJsFragment {
        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }
    }

    private final List<ActivityController<AppCompatActivity>> screens = new ArrayList<>();

    private void show(Fragment fragment) {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screens.add(screen);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroying the screens takes their fragments off EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<AppCompatActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadsWithTheFragmentBehindItsBridge() {
        PageFragment page = new PageFragment();
        page.url = server.baseUrl() + "h5/privacy.html";
        show(page);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(page.url, web.getLastLoadedUrl());
        assertSame(page, ((JsBridge3) web.getJavascriptInterface(JsBridge3.JS_INTERFACE_NAME)).listener);

        X5PageFragment x5Page = new X5PageFragment();
        x5Page.url = server.baseUrl() + "h5/about.html";
        show(x5Page);
        ShadowWebView x5Web = shadowOf((android.webkit.WebView) x5Page.webView.getView());
        assertEquals(x5Page.url, x5Web.getLastLoadedUrl());
        assertSame(x5Page, ((JsBridge3) x5Web.getJavascriptInterface(JsBridge3.JS_INTERFACE_NAME)).listener);
    }

    @Test
    public void progressBarGoesOnceThePageHasLoaded() {
        X5TitleFragment fragment = new X5TitleFragment();
        show(fragment);
        android.webkit.WebView view = (android.webkit.WebView) fragment.webView.getView();
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 60);
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        assertEquals(60, fragment.progressBar.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void linkedFileGoesToTheDownloadManager() {
        X5TitleFragment fragment = new X5TitleFragment();
        show(fragment);
        String file = server.baseUrl() + "files/report.pdf";
        ShadowWebView web = shadowOf((android.webkit.WebView) fragment.webView.getView());
        web.getDownloadListener().onDownloadStart(file, "test", "attachment; filename=report.pdf", "application/pdf", 1024);

        DownloadManager manager = (DownloadManager) fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(file, shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}
