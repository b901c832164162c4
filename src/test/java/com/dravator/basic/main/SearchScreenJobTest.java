package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.activity.SearchActivity;
import com.dravator.basic.main.activity.SearchHuiZhouActivity;
import com.dravator.basic.main.search.fragment.SearchNewsFragment;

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
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import stubs.server.StandInServerRule;

/**
 * The home tab's search with a keyword opens the news search page through its route; the page
 * searches at once, and its first tab, the site-wide one, lists the server's matching news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchScreenJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private ActivityController<SearchActivity> controller;

    @After
    public void closeThePage() {
        // Its onDestroy resets the result tab that the next search page starts on.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPresetKeywordListsTheMatchingNews() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // The search route with the extras that the home tab's search box (NavigationUtils
        // openSearchWithKey, first bottom tab: toolType news, channel 1) gives it. The context is
        // this test's application: ARouter keeps the one of the first test that started it.
        FootListBean homeTab = AppThemeInstance.getInstance().getAppTheme().getFootList().get(0);
        ARouter.getInstance().build("/main/searchActivity")
                .withString("toolType", homeTab.getToolType())
                .withString("channelId", homeTab.getChannelId())
                .withString("search_key", "bridge")
                .withInt("type", 0)
                .withBoolean("is_home_news", true)
                .navigation(RuntimeEnvironment.getApplication());
        // ARouter runs its interceptors off the main thread and starts the page afterwards.
        Intent intent = null;
        long started = System.currentTimeMillis() + 15_000;
        while (intent == null && System.currentTimeMillis() < started) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();

        TreeSet<String> ids = new TreeSet<>();
        long deadline = System.currentTimeMillis() + 15_000;
        while (ids.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            SearchNewsFragment results = firstResults(activity.getSupportFragmentManager());
            if (results != null && results.getView() != null) {
                ids.addAll(newsIds(results.getView()));
            }
        }
        assertEquals("[1002, 4001, 5001]", ids.toString());
    }

    @Test
    public void aKeywordPassedToTheHuiZhouSearchKeepsTheEarlierHistory() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        SpUtils.putList(RuntimeEnvironment.getApplication(), "HISTOTY_news", Arrays.asList("river", "park"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHuiZhouActivity.class)
                .putExtra("toolType", "news")
                .putExtra("search_key", "bridge");
        ActivityController<SearchHuiZhouActivity> page = Robolectric.buildActivity(SearchHuiZhouActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertEquals(Arrays.asList("bridge", "river", "park"),
                    SpUtils.getList(RuntimeEnvironment.getApplication(), "HISTOTY_news"));
        } finally {
            page.pause().stop().destroy();
        }
    }

    private static SearchNewsFragment firstResults(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SearchNewsFragment && fragment.isResumed()) {
                return (SearchNewsFragment) fragment;
            }
            SearchNewsFragment child = firstResults(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The ids of the news that the lists under the view show, those lists that have a size on the screen. */
    private static List<String> newsIds(View view) {
        List<String> ids = new ArrayList<>();
        if (view instanceof RecyclerView && view.getHeight() > 0 && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData()) {
                if (item instanceof NewsItemBean) {
                    ids.add(((NewsItemBean) item).getId());
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ids.addAll(newsIds(((ViewGroup) view).getChildAt(i)));
            }
        }
        return ids;
    }
}
