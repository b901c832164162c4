package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.presenter.news.NewsListPresenter;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;
import com.dravator.basic.news.detail.NewsFlashActivity;
import com.dravator.basic.news.detail.NewsFlashMoreActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * Flash news and the hot rank: a channel's flash news come newest first, the hot rank most read
 * first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlashNewsAndHotRankJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("timed out", done.getAsBoolean());
    }

    private void showsItsNextPageOnceScrolledToTheEnd(LRecyclerView list, RecyclerView.Adapter<?> news) throws InterruptedException {
        int firstPage = news.getItemCount();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> news.getItemCount() > firstPage);
    }

    @Test
    public void flashNewsComeNewestFirstAndTheHotRankMostReadFirst() throws Exception {
        List<NewsContentResult> lists = new ArrayList<>();
        NewsListPresenter presenter = new NewsListPresenter(RuntimeEnvironment.getApplication(), new NewsListWrapper.View() {
            @Override
            public void handleNewsListResponse(NewsContentResult result) {
                lists.add(result);
            }

            @Override
            public void setPresenter(NewsListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });

        NewsContentListParams flash = new NewsContentListParams();
        // Headlines, whose flash card opens the list; its feed also holds style cards
        flash.setChannelId("11");
        flash.setPageNum(1);
        flash.setPageSize(10);
        presenter.requestNewsList(flash);
        waitUntil(() -> lists.size() == 1);
        List<NewsItemBean> news = lists.get(0).getList();
        assertTrue(news.size() > 2);
        for (int i = 1; i < news.size(); i++) {
            assertTrue(news.get(i - 1).getPublishTime().compareTo(news.get(i).getPublishTime()) >= 0);
        }

        BaseListParam param = new BaseListParam();
        param.setPageNum(1);
        param.setPageSize(10);
        presenter.requestHotNewsList(param);
        waitUntil(() -> lists.size() == 2);
        List<NewsItemBean> items = lists.get(1).getList();
        assertTrue(items.size() > 2);
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).getReadCount() >= items.get(i).getReadCount());
        }
    }

    @Test
    public void theFlashMorePageLoadsItsNextPage() throws Exception {
        StyleCardBean card = new StyleCardBean();
        // Card styles, whose news fill more than one page
        card.setChannelId("18");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFlashMoreActivity.class);
        intent.putExtra("styleCardBean", (Parcelable) card);
        NewsFlashMoreActivity page = Robolectric.buildActivity(NewsFlashMoreActivity.class, intent).setup().get();
        LRecyclerView list = page.findViewById(R.id.recyclerview);
        RecyclerView.Adapter<?> news = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitUntil(() -> news.getItemCount() > 2);
        showsItsNextPageOnceScrolledToTheEnd(list, news);
    }

    @Test
    public void aNewIntentListsItsOwnCardsChannel() throws Exception {
        StyleCardBean card = new StyleCardBean();
        // Headlines, whose flash news fill one page
        card.setChannelId("11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFlashActivity.class);
        intent.putExtra("styleCardBean", (Parcelable) card);
        ActivityController<NewsFlashActivity> controller = Robolectric.buildActivity(NewsFlashActivity.class, intent).setup();
        LRecyclerView list = controller.get().findViewById(R.id.recyclerview);
        waitUntil(() -> ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() > 2);
        StyleCardBean styles = new StyleCardBean();
        // Card styles, whose flash list the second card opens over the first, on more than one page
        styles.setChannelId("18");
        controller.newIntent(new Intent(intent).putExtra("styleCardBean", (Parcelable) styles));
        BaseRecyclerAdapter<NewsItemBean, ?> news =
                (BaseRecyclerAdapter<NewsItemBean, ?>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitUntil(() -> news.getDataList().stream().anyMatch(item -> "18".equals(item.getChannelId())));
        showsItsNextPageOnceScrolledToTheEnd(list, news);
    }

    @Test
    public void aFailedFlashListByCodeEndsItsLoading() throws Exception {
        // Nothing answers at this address, so the flash list of the channel code fails.
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl("http://127.0.0.1:1/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFlashActivity.class);
        intent.putExtra("channelCode", "flash");
        NewsFlashActivity page = Robolectric.buildActivity(NewsFlashActivity.class, intent).setup().get();
        EmptyLayout empty = page.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getErrorType() == EmptyLayout.MESSAGE);
    }

    @Test
    public void aFailedFlashCardListEndsItsLoading() throws Exception {
        // Nothing answers at this address, so the card's flash list fails (a reply with no message).
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl("http://127.0.0.1:1/");
        StyleCardBean card = new StyleCardBean();
        card.setChannelId("11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsFlashActivity.class);
        intent.putExtra("styleCardBean", (Parcelable) card);
        NewsFlashActivity page = Robolectric.buildActivity(NewsFlashActivity.class, intent).setup().get();
        EmptyLayout empty = page.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getErrorType() == EmptyLayout.MESSAGE);
    }
}
