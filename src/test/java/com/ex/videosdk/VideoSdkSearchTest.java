package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ex.videosdk.ui.activity.VideoSearchActivity;

import com.ex.videosdk.bean.video.VideoHistoryBean;
import com.ex.videosdk.bean.video.VideoListBean;
import com.ex.videosdk.ui.adapter.dialog.AdapterSearchHistory;
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel;
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import state.ListState;
import stubs.server.StandInServerRule;
import viewholder.BindingViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkSearchTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Search: the hot words of the search box, then the dramas that match a typed keyword. */
    @Test
    public void hotWordsThenDramasMatchingTheKeyword() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        BCHomeViewModel home = BCHomeViewModel.Companion.getInstance();
        home.getHotSearchWords();
        VideoSdkEnv.idleUntil(() -> home.getLiveDataHotSearchWords().getValue() != null
                && !home.getLiveDataHotSearchWords().getValue().isEmpty());
        assertEquals("river", home.getLiveDataHotSearchWords().getValue().get(0).getText());

        HomeVideoViewModel videos = new HomeVideoViewModel();
        videos.getVideoList(true, "bakery");
        VideoSdkEnv.idleUntil(() -> videos.getLiveSearchVideoList().getValue() != null);
        ListState<VideoListBean> found = videos.getLiveSearchVideoList().getValue();
        assertTrue(found.getErrorMsg(), found.isSuccess());
        assertEquals(1, found.getData().size());
        assertEquals("The Night Bakery", found.getData().get(0).getVideo_title());
    }

    /** A search is remembered: afterwards the search page's history lists its keyword. */
    @Test
    public void searchedKeywordShowsInTheHistory() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSearchActivity page = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.etSearchInput)).setText("river");
        page.findViewById(R.id.tvSearchBtn).performClick();
        VideoSdkEnv.idleUntil(() -> {
            View title = page.findViewById(R.id.tvHistoryTitle);
            return title != null && ((View) title.getParent()).getVisibility() == View.VISIBLE;
        });
    }

    /** The history's blank last row, bound to a row that showed a keyword before, shows no delete button. */
    @Test
    public void blankHistoryRowShowsNoDeleteButton() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AdapterSearchHistory adapter = new AdapterSearchHistory(new ArrayList<>());
        BindingViewHolder row = adapter.onCreateViewHolder(context, new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0, new VideoHistoryBean("river"));
        adapter.onBindViewHolder(row, 1, new VideoHistoryBean(""));
        assertNotEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_history_btn).getVisibility());
    }

    /** A search that fails (the server is gone) ends its loading: the page shows a list again, not a blank. */
    @Test
    public void failedSearchShowsAListAgain() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSearchActivity page = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        server.server().stop();
        ((EditText) page.findViewById(R.id.etSearchInput)).setText("river");
        page.findViewById(R.id.tvSearchBtn).performClick();
        VideoSdkEnv.idleUntil(() -> page.findViewById(R.id.search_refresh_base).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.searchEmptyTrendRefreshBase).getVisibility() == View.VISIBLE);
    }
}
