package com.dravator.basic.core.widget.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * A channel's carousel: the channel page's presenter fetches the channel's carousel items from the
 * server, and the carousel shows one page a item, in the default style, with the page number of
 * the one shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h800dp")
public class ChannelCarouselTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theChannelsCarouselItemsAreShownAsPages() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        List<NewsContentResult> banners = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        NewsFragmentPresenter presenter = new NewsFragmentPresenter(activity, new NewsFragmentWrapper.View() {
            @Override
            public void handleBannerResult(NewsContentResult result) {
                banners.add(result);
            }

            @Override
            public void handleNewsListResult(NewsContentResult result) {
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
        channel.setId("11");
        channel.setName("Headlines");
        channel.setAlias("headlines");
        presenter.requestNewsData(true, false, false, false, channel, 1);
        long deadline = System.currentTimeMillis() + 10_000;
        while (banners.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty() && !banners.isEmpty());
        List<NewsItemBean> items = banners.get(0).getList();
        assertEquals(2, items.size());

        // as the channel page binds its banner
        CommonCarouselView<NewsItemBean> carousel = new CommonCarouselView<>(activity);
        activity.setContentView(carousel);
        carousel.bindCarouselData(activity, items, AppThemeInstance.getInstance().getCarouselType(),
                AppThemeInstance.getInstance().getThemeColor());
        // the test turns the pages itself; the carousel's own turn, due every 3 s of the looper's
        // clock, would turn them as well whenever that clock runs on (as it does, frame by frame,
        // while the pager's scroll waits for a later animation time left by an earlier test)
        carousel.carouselView3.stopTurning();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = carousel.carouselView3.findViewById(R.id.viewPager2_carousel);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        TextView number = carousel.findViewById(R.id.tvNum);
        for (int page = 0; page < items.size(); page++) {
            RecyclerView.ViewHolder shown = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
            assertNotNull("page " + page + " not rendered", shown);
            TextView title = shown.itemView.findViewById(R.id.tvTitle);
            assertEquals(items.get(page).getTitle(), title.getText().toString());
            assertEquals(View.VISIBLE, title.getVisibility());
            assertEquals(String.format("0%d", page + 1), number.getText().toString());
            carousel.carouselView3.showNext();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        }
    }

    @Test
    public void aStyleThisBuildDoesNotKnowStillNumbersThePageShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<NewsItemBean> items = new ArrayList<>();
        for (String title : new String[]{"Morning", "Evening"}) {
            NewsItemBean item = new NewsItemBean();
            item.setTitle(title);
            items.add(item);
        }
        CommonCarouselView<NewsItemBean> carousel = new CommonCarouselView<>(activity);
        activity.setContentView(carousel);
        // a newer server's style 14 is drawn as the default style
        carousel.bindCarouselData(activity, items, 14, 0);
        carousel.carouselView3.stopTurning();
        shadowOf(Looper.getMainLooper()).idle();
        carousel.carouselView3.showNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("02", ((TextView) carousel.findViewById(R.id.tvNum)).getText().toString());
    }
}
