package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.SignedIn;
import com.dravator.basic.news.detail.AudioDetailActivity;
import com.dravator.basic.news.detail.TopicDetailActivity;
import com.dravator.basic.news.fragment.TopicDetailCTimeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.ApiUrls;
import stubs.server.StandInServerRule;

/**
 * A topic with channels, opened from its list entry: its page shows the header and the channels'
 * items, a channel's tab brings its items up under the tabs, and a tapped item opens its page; on a
 * timeline topic, a tapped carousel item goes through the topic's own handler, which records it as
 * the source and opens it. It runs in the app's own Application (the manifest's), which the topic
 * page reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class TopicPageJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aTopicWithChannelsShowsItsHeaderTabsAndItems() {
        TopicDetailActivity page = openTheRiverTopic();
        View screen = page.getWindow().getDecorView();

        assertTrue("the header's summary", shown(findContaining(screen, "A year of works along the river")));
        assertTrue("the first channel's item", shown(ScreenDriver.findText(screen, "New bridge over the river opens to cyclists")));
        page.findViewById(R.id.scrollView).scrollTo(0, 300);
        View tabs = page.findViewById(R.id.magic_indicator_topic);
        shadowOf(Looper.getMainLooper()).idle();
        ScreenDriver.findText(tabs, "The clean-up").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // a frame: the smooth scroll moves on as the screen draws
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect tabsShown = new Rect();
        assertTrue("the tabs", tabs.getGlobalVisibleRect(tabsShown));
        TextView section = ScreenDriver.findText(page.findViewById(R.id.container), "The clean-up");
        assertNotNull(section);
        Rect title = new Rect();
        assertTrue("the channel's items are on screen", section.getGlobalVisibleRect(title));
        if (page.findViewById(R.id.scrollView).canScrollVertically(1)) {
            assertEquals("the channel starts under the tabs", tabsShown.bottom, title.top, 2);
        } else {
            // the page's end: a last channel shorter than the screen comes up as far as the page goes
            assertTrue("the channel is under the tabs", title.top >= tabsShown.bottom - 2);
        }
    }

    @Test
    public void aChannelsAudioItemOpensTheAudioPage() {
        TopicDetailActivity page = openTheRiverTopic();
        View row = ScreenDriver.findText(page.findViewById(R.id.container), "Audio: stories of the old town");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ClickUtils.clear();
        row.performClick();

        Intent audio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the item opens a page", audio);
        assertEquals(AudioDetailActivity.class.getName(), audio.getComponent().getClassName());
        NewsItemBean item = audio.getParcelableExtra("newsItemBean");
        assertEquals("4002", item.getId());
        assertEquals("its channel of the topic", "5001-2", item.getTopicChildID());
    }

    @Test
    public void aTopicReplyWithoutItsTopicLeavesThePageAsItWas() {
        TopicDetailActivity page = openTheRiverTopic();
        page.handleTopicDetailJson(new TopicDetailJsonResponse());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(findContaining(page.getWindow().getDecorView(), "A year of works along the river")));
    }

    @Test
    public void aTimelineTopicsCarouselItemIsRecordedAndOpened() {
        SignedIn.pointTheSiteAt(server.baseUrl());
        NewsItemBean item = new NewsItemBean("1002", 1);
        TopicDetailResult topic = new TopicDetailResult();
        topic.setId("5009");
        topic.setCarouselList(new ArrayList<>(List.of(item)));
        Bundle args = new Bundle();
        args.putParcelable("mTopicDetail", topic);
        TopicDetailCTimeFragment timeline = new TopicDetailCTimeFragment();
        timeline.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, timeline).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ApiUrls.SOURCE_ID = null;

        ((CommonCarouselView<NewsItemBean>) activity.findViewById(R.id.banner)).onItemClick(item, 0);

        assertEquals("1002", ApiUrls.SOURCE_ID);
        assertNotNull("the item opens its page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private TopicDetailActivity openTheRiverTopic() {
        SignedIn.pointTheSiteAt(server.baseUrl());
        NewsItemBean entry = new NewsItemBean("5001", 6);
        NewsTopicBean topicBean = new NewsTopicBean();
        topicBean.setId("5001");
        topicBean.setDetailJsonPath(server.baseUrl() + "json/topic/5001.json");
        topicBean.setIschild(1);
        entry.setTopicBean(topicBean);
        NavigationUtils.openNews(RuntimeEnvironment.getApplication(), entry);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup().visible().get();
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> ScreenDriver.findText(screen, "Video: the river clean-up day") != null
                && findContaining(screen, "A year of works along the river") != null);
        return page;
    }

    private static boolean shown(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static View findContaining(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findContaining(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idleUntil(BooleanSupplier shown) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
    }
}
