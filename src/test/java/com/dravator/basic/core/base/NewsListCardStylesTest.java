package com.dravator.basic.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.holder.NewsMultiChannel2Holder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServerRule;

/**
 * A channel's news list shows each item in the card style that its list pattern (or its style
 * card) asks for: the channel page's presenter fetches the items and style cards from the server
 * and the news list renders them. A multi-channel card bound again with another card takes the
 * height of the page it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h3000dp")
public class NewsListCardStylesTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void eachCardStyleIsRenderedFromTheServersItems() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseNewsListFragment fragment = new BaseNewsListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        List<NewsContentResult> pages = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        NewsFragmentPresenter presenter = new NewsFragmentPresenter(activity, new NewsFragmentWrapper.View() {
            @Override
            public void handleNewsListResult(NewsContentResult result) {
                pages.add(result);
                fragment.handleNewsList(result.getList());
            }

            @Override
            public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
        ChannelBean channel = new ChannelBean();
        channel.setId("18");
        channel.setName("Card styles");
        channel.setAlias("card-styles");
        presenter.requestNewsData(channel, 1);
        long deadline = System.currentTimeMillis() + 10_000;
        while (pages.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty() && !pages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();

        // View types as NewsListAdapter registers them: 4 text only, 1 one small picture, 2 one
        // big picture, 5 two, 3 three and 6 four pictures, 103 the video card (a video item of
        // list pattern 10), 8 the vertical video, 13 the video picture on the right, 210, 211 and
        // 212 the service cards (no, small and big picture), 40001 the picture advert; style
        // cards: 201 flash, 20101 hot flash, 202 recommended videos, 2051 topics, 206 services,
        // 231 navigation.
        Map<String, Integer> expected = new HashMap<>();
        expected.put("1801", 4);
        expected.put("1802", 1);
        expected.put("1803", 2);
        expected.put("1804", 5);
        expected.put("1805", 3);
        expected.put("1806", 6);
        expected.put("1807", 103);
        expected.put("1808", 8);
        expected.put("1809", 13);
        expected.put("1810", 210);
        expected.put("1811", 211);
        expected.put("1812", 212);
        expected.put("1813", 40001);
        expected.put("sc18", 201);
        expected.put("sc18b", 20101);
        expected.put("sc18c", 202);
        expected.put("sc18d", 2051);
        expected.put("sc18e", 206);
        expected.put("sc18f", 231);
        expected.put("sc18g", 20104); // the substation card, its channels' towns in a carousel
        // The service card with a picture writes its name into the title only once its icon has
        // loaded; until then its description shows. The navigation card shows its own title over
        // its entries.
        Map<String, String> shownText = new HashMap<>();
        shownText.put("1811", "Bus lines");
        shownText.put("sc18f", "Card style: navigation");
        Map<String, Integer> shown = new HashMap<>();
        for (int position = 0; position < adapter.getData().size(); position++) {
            NewsItemBean item = adapter.getData().get(position);
            boolean card = item.getContentType() == 20;
            String key = card ? item.getStyleCardBean().getId() : item.getId();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount());
            assertNotNull("row of " + key + " not rendered", row);
            shown.put(key, row.getItemViewType());
            // A card shows the titles of the items it holds (or, holding none, its own), a content
            // row its own title.
            List<NewsItemBean> held = card ? item.getStyleCardBean().getContentList() : null;
            String title = shownText.containsKey(key) ? shownText.get(key)
                    : held != null && !held.isEmpty() ? held.get(0).getTitle() : item.getTitle();
            List<String> texts = new ArrayList<>();
            collectTexts(row.itemView, texts);
            assertTrue(key + " shows " + texts, texts.stream().anyMatch(text -> text.contains(title)));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void aFlashCardWithoutChannelCodeGetsTheFlashStyle() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsItemBean item = new NewsItemBean();
        item.setContentType(20);
        StyleCardBean card = new StyleCardBean();
        card.setCardType(1);
        item.setStyleCardBean(card);
        assertEquals(201, new NewsListAdapter(activity).getItemType(item));
    }

    @Test
    public void aMultiChannelCardBoundAgainWithAnotherCardTakesTheHeightOfItsShownPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.news_item_multi_channel_v2, new FrameLayout(activity), false);
        activity.setContentView(row);
        XYBaseViewHolder holder = new XYBaseViewHolder(row);
        NewsMultiChannel2Holder binder = new NewsMultiChannel2Holder(new NewsListAdapter(activity));
        ViewPager2 pager = row.findViewById(R.id.viewPager2);
        List<Integer> heights = new ArrayList<>();
        for (String secondPageItems : new String[]{"[{\"title\":\"One\"}]", "[{\"title\":\"One\"},{\"title\":\"Two\"},{\"title\":\"Three\"}]"}) {
            NewsItemBean card = new NewsItemBean();
            card.setStyleCardBean(new StyleCardBean());
            card.getStyleCardBean().setNewsType(2);
            card.getStyleCardBean().setPhotoCarouselCardBeans(new Gson().fromJson("[{\"title\":\"Town\",\"list\":[{\"title\":\"One\"}]},"
                    + "{\"title\":\"City\",\"list\":" + secondPageItems + "}]", new TypeToken<List<PhotoCarouselCardBean>>() { }.getType()));
            binder.bindMultiChannel(holder, card);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            heights.add(pager.getLayoutParams().height);
        }
        assertTrue(heights.toString(), heights.get(1) > heights.get(0));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
