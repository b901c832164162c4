package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.videosdk.ui.home.model.BCAlbumItem;
import com.ex.videosdk.ui.mylist.viewModel.BCMyListViewModel;
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import kotlin.Unit;
import state.ListState;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkMyListTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Favourites and history: a followed drama shows in the chasing list, a watched one in the history. */
    @Test
    public void followedAndWatchedDramasAreListedAndRemoved() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        HomeVideoViewModel player = new HomeVideoViewModel();
        boolean[] followed = {false};
        player.setVideoSetFavorites("502", "", "2", ok -> {
            followed[0] = ok;
            return Unit.INSTANCE;
        });
        VideoSdkEnv.idleUntil(() -> followed[0]);

        BCMyListViewModel myList = new BCMyListViewModel();
        myList.getChasingList(true);
        VideoSdkEnv.idleUntil(() -> myList.getLiveDataChasingList().getValue() != null);
        ListState<BCAlbumItem> chasing = myList.getLiveDataChasingList().getValue();
        assertEquals(1, chasing.getData().size());
        assertEquals(502, chasing.getData().get(0).getVideo_id());

        player.getVideoPlayRecord("501", "1", null);
        long end = System.currentTimeMillis() + 10_000;
        do {
            myList.getLiveDataHistoryList().setValue(null);
            myList.getHistoryList(true);
            VideoSdkEnv.idleUntil(() -> myList.getLiveDataHistoryList().getValue() != null);
        } while (myList.getLiveDataHistoryList().getValue().getData().isEmpty() && System.currentTimeMillis() < end);
        assertEquals(501, myList.getLiveDataHistoryList().getValue().getData().get(0).getVideo_id());

        boolean[] removed = {false};
        myList.getSelectedVideoIds().setValue(Collections.singleton(502));
        myList.deleteFavoriteAlbums(Collections.singletonList(502), () -> {
            removed[0] = true;
            return Unit.INSTANCE;
        }, message -> {
            throw new AssertionError(message);
        });
        VideoSdkEnv.idleUntil(() -> removed[0]);
        assertTrue(myList.getLiveDataChasingList().getValue().getData().isEmpty());
    }

    /** A chasing page made to show its own top bar still shows it when the system makes the screen again. */
    @Test
    public void chasingPageKeepsItsTopBarWhenRecreated() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BCVideoSDK.Companion.getInstance().getChasingFragment(null, true)).commitNow();
        controller.recreate();
        View[] bar = {null};
        VideoSdkEnv.idleUntil(() -> (bar[0] = controller.get().findViewById(R.id.cl_chasing_top_bar)) != null);
        assertEquals(View.VISIBLE, bar[0].getVisibility());
    }
}
