package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;

import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem;
import com.ex.videosdk.ui.home.model.BCHomeTabModel;
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel;
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.ListState;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkCatalogueTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Catalogue: the home page's tabs, then the groups of the first tab with their dramas. */
    @Test
    public void homeTabsThenGroupsOfATab() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        BCHomeViewModel home = BCHomeViewModel.Companion.getInstance();
        home.getHomeTabList();
        VideoSdkEnv.idleUntil(() -> home.getLiveDataTabList().getValue() != null);
        ListState<BCHomeTabModel> tabs = home.getLiveDataTabList().getValue();
        assertTrue(tabs.getErrorMsg(), tabs.isSuccess());
        assertEquals("Popular", tabs.getData().get(0).getTab_name());

        HomeVideoViewModel videos = new HomeVideoViewModel();
        videos.getHomeGroupList(tabs.getData().get(0).getId());
        VideoSdkEnv.idleUntil(() -> videos.getSubModuleList().getValue() != null);
        ListState<BCHomeSubGroupItem> groups = videos.getSubModuleList().getValue();
        assertTrue(groups.getErrorMsg(), groups.isSuccess());
        BCHomeSubGroupItem group = groups.getData().get(0);
        assertEquals("Most watched", group.getMenu_name());
        assertEquals("The River Keeper", group.getVideo_list().get(0).getVideo_title());
    }
}
