package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.LoadUrlEvent;
import com.dravator.basic.dao.model.others.WebBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * An in-app web page, opened as the app's links open one (the /main/url route with the page's
 * address): the web screen comes up with its web view, which loads the address. A page that asks
 * for an address that needs a log-in offers the log-in once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebPageJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aLinkOpensTheWebScreenWithThePageLoaded() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        String url = server.baseUrl() + "h5/privacy.html";
        // The router starts the screen from the context it is given; the one it keeps from its
        // first start would be an earlier test's app.
        ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", url))
                .withBoolean("getHtmlTitle", true).navigation(app);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no web screen started", next);
        Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        X5WebView web = page.findViewById(R.id.webView);
        assertNotNull("the web screen has no web view", web);
        assertEquals(url, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void backingOutOfTheLogInThatAPageAskedForDoesNotOpenItAgain() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", server.baseUrl() + "h5/privacy.html"))
                .navigation(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // as the page's bridge call getShopUserInfo does, with no one logged in
        UserManager2.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoadUrlEvent(server.baseUrl() + "h5/shop.html"));
        int logIns = 0;
        for (int i = 0; i < 2; i++) {
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                logIns += started.getComponent().getClassName().contains("Login") ? 1 : 0;
            }
        }
        assertEquals(1, logIns);
    }
}
