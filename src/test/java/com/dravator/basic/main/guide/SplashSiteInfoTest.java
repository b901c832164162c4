package com.dravator.basic.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.utils.SplashAdLoader;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The splash screen's start (SplashActivity.requestSiteInfo): the site info, the site's adverts
 * and its splash adverts are asked for together; the site info reaches the screen, and the splash
 * adverts whose time has come are kept on the device for the splash pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SplashSiteInfoTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<RequestSiteInfoResult> results = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // the splash reads the client's retrofit field, which an earlier test built for its own server
        RetrofitManager.getInstance().getRetrofit();
        // and the advert JSON's address, which an earlier start took from its server's site info
        AppThemeInstance.getInstance().setAdJsonPath(null);
    }

    private void requestSiteInfo() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SplashAdLoader.INSTANCE.requestSiteInfo(context, result -> {
            results.add(result);
            return null;
        });
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theSiteInfoArrivesAndTheCurrentSplashAdvertsAreKept() throws Exception {
        requestSiteInfo();

        assertEquals(1, results.size());
        assertEquals("Local News", results.get(0).getName());
        SplashADResult splash = new LocalDataManager(RuntimeEnvironment.getApplication()).getSplashAD(new RequestSplashADParam());
        assertNotNull(splash);
        assertTrue(splash.isSupportSkip());
        List<SplashADBean> pictures = splash.getPicList();
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(0).getPath(), pictures.get(0).getPath().endsWith("img/splash-1.png"));
    }
}
