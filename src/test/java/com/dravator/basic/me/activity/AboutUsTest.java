package com.dravator.basic.me.activity;

import static com.dravator.basic.me.SignedIn.tap;
import static com.dravator.basic.me.SignedIn.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.helper.SiteConfig;
import app.helper.SiteInfoApplier;
import stubs.server.StandInServerRule;

/**
 * Settings' About opens the user-centre micro app of the site's micro app list: its package is
 * downloaded from the server and unpacked on the device, and the web page shows its about page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AboutUsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** The site info of this test's server stays in the app-wide theme; later tests would ask it. */
    @After
    public void forgetTheSiteInfo() {
        AppThemeInstance theme = AppThemeInstance.getInstance();
        theme.setMicroAppList(null);
        theme.setAdJsonPath(null);
        theme.setEjectJsonPath(null);
        theme.setFloatJsonPath(null);
        theme.setVersionJsonPath(null);
    }

    @Test
    public void aboutOpensTheMicroAppsAboutPage() throws Exception {
        SignedIn.pointTheSiteAt(server.baseUrl());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // the site info as a fresh start applies it, with the site's micro apps (the micro app list
        // is taken at the process's first site info only, and an earlier test's start was the first)
        AppThemeInstance.getInstance().setHasSiteInfo(false);
        SiteInfoApplier.applySiteInfo(RuntimeEnvironment.getApplication(),
                SiteConfig.requestSiteInfo(RuntimeEnvironment.getApplication(), RetrofitManager.getInstance().getRetrofit()).blockingFirst());
        tap(settings.findViewById(R.id.rl_about_us));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        X5WebView web = page.findViewById(R.id.webView);
        WebView view = (WebView) web.getView();
        waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null);

        Uri loaded = Uri.parse(shadowOf(view).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.getPath().endsWith("/mapps/user_center/index.html"));
        assertTrue(loaded.toString(), loaded.getFragment().startsWith("/pages/about/about-us"));
        String html = new String(Files.readAllBytes(new File(loaded.getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Local News"));
    }
}
