package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.activity.FlyCardActivity;
import com.dravator.basic.main.adapter.FlyCardListAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.TreeSet;

import stubs.server.StandInServerRule;

/**
 * The card page of a channel (its route with the channel) shows the channel's articles as cards,
 * one a page; a channel without sub-channels is its only tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlyCardJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private ActivityController<FlyCardActivity> controller;

    @After
    public void closeThePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theChannelsArticlesShowAsCards() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        ChannelBean headlines = new ChannelBean();
        headlines.setId("11");
        headlines.setAlias("headlines");
        headlines.setName("Headlines");
        ARouter.getInstance().build("/main/FlyCardActivity")
                .withParcelable("channel", headlines)
                .navigation(RuntimeEnvironment.getApplication());
        // ARouter runs its interceptors off the main thread and starts the page afterwards.
        Intent intent = null;
        long started = System.currentTimeMillis() + 15_000;
        while (intent == null && System.currentTimeMillis() < started) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(FlyCardActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(FlyCardActivity.class, intent).setup();

        TreeSet<String> ids = new TreeSet<>();
        long deadline = System.currentTimeMillis() + 15_000;
        while (ids.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            collectCards(controller.get().getWindow().getDecorView(), ids);
        }
        // The topic (5001) is no card: only articles and videos are.
        assertEquals("[1001, 1002]", ids.toString());
    }

    private static void collectCards(View view, TreeSet<String> ids) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof FlyCardListAdapter) {
            for (NewsItemBean item : ((FlyCardListAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                ids.add(item.getId());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCards(((ViewGroup) view).getChildAt(i), ids);
            }
        }
    }
}
