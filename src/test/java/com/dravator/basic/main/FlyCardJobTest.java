package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.activity.FlyCardActivity;
import com.dravator.basic.main.adapter.FlyCardListAdapter;
import com.dravator.basic.main.fragment.FlyCardListFragment;
import com.dravator.basic.me.SignedIn;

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
import java.util.ArrayList;
import java.util.List;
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
        // The topic (5001) is no card: only articles and videos are.
        assertEquals("[1001, 1002]", showTheHeadlines().toString());
    }

    @Test
    public void aSecondTapOnLikeTakesTheLikeBack() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        showTheHeadlines();
        FlyCardListFragment cards = cardList(controller.get().getSupportFragmentManager());
        // The first card's detail comes in before the taps, as it does for a user.
        settle();
        server.server().takeRequests();
        cards.onPraiseClick();
        List<String> calls = praiseCalls(1);
        cards.onPraiseClick();
        calls.addAll(praiseCalls(1));
        assertEquals(calls.toString(), 2, calls.size());
        assertTrue(calls.toString(), calls.get(1).contains("/delPraise"));
    }

    /** Runs the main looper until the server has had this many more like or unlike calls and their replies are in. */
    private List<String> praiseCalls(int count) {
        List<String> calls = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (String request : server.server().takeRequests()) {
                if (request.contains("/addPraise") || request.contains("/delPraise")) {
                    calls.add(request);
                }
            }
        }
        settle();
        return calls;
    }

    /** Runs the main looper for two seconds of real time, so that the server's replies are in. */
    private static void settle() {
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static FlyCardListFragment cardList(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof FlyCardListFragment && fragment.isResumed()) {
                return (FlyCardListFragment) fragment;
            }
            FlyCardListFragment child = cardList(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Opens the card page of the Headlines channel; answers the ids of the cards it shows. */
    private TreeSet<String> showTheHeadlines() {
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
        return ids;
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
