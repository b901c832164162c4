package com.ex.videosdk;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.bean.TvDetaiListlBean;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.home.BCCategoryDetailFragment;
import com.ex.videosdk.ui.home.BCNewHomeMenuDetailActivity;
import com.ex.videosdk.ui.home.adapter.HomeSubGroupAdapter;
import com.ex.videosdk.ui.view.BCRootTabBar;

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

import app.home.state.GlobalViewModels;
import app.route.UrlRouter;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkTheatreListTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** On the home of route "61", a finger on a group's "more" opens its theatre list with every drama of that list. */
    @Test
    public void aGroupsMoreOpensItsTheatreList() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.Companion.openInnerModule(launcher, "61");
        BCHomeVideoActivity home = Robolectric.buildActivity(BCHomeVideoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        View root = home.getWindow().getDecorView();
        RecyclerView[] groups = {null};
        // Route "61" opens on the feed; the viewer turns to the home tab.
        BCRootTabBar[] tabs = {null};
        VideoSdkEnv.idleUntil(() -> (tabs[0] = find(root, BCRootTabBar.class)) != null && tabs[0].getChildCount() == 3);
        tabs[0].getChildAt(0).performClick();
        VideoSdkEnv.idleUntil(() -> (groups[0] = findGroups(root)) != null && groups[0].getAdapter().getItemCount() > 1);
        groups[0].scrollToPosition(1);
        View[] more = {null};
        VideoSdkEnv.idleUntil(() -> (more[0] = findShown(root, R.id.tv_group_more)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list is laid out at its scroll
        Rect rect = new Rect();
        more[0].getGlobalVisibleRect(rect);
        // A finger on its middle: the group's album list must not lie over it.
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, action, rect.centerX(), rect.centerY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("a finger on More opened nothing", intent);
        assertEquals(BCNewHomeMenuDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A favourite changed on a player before the list starts is not applied to it; one changed while it shows is.
        GlobalViewModels.getEventViewModel().getVideoDetailCollect().setValue(true);
        BCNewHomeMenuDetailActivity list = Robolectric.buildActivity(BCNewHomeMenuDetailActivity.class, intent).setup().get();
        VideoSdkEnv.idleUntil(() -> list.adapterTvDetail.getItemCount() > 0);
        assertEquals(0, list.adapterTvDetail.getItem(0).is_favorites());
        GlobalViewModels.getEventViewModel().getVideoDetailCollect().setValue(true);
        assertEquals(1, list.adapterTvDetail.getItem(0).is_favorites());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.adapterTvDetail.getItemCount(); i++) {
            TvDetaiListlBean.DetailList drama = list.adapterTvDetail.getItem(i);
            titles.add(drama.getVideo_id() + " " + drama.getVideo_title());
        }
        assertEquals("[502 The Night Bakery, 503 Snow on the Bridge]", titles.toString());
    }

    /** A category page of type 4 keeps its menu and its 3-column grid when the system makes the screen again. */
    @Test
    public void categoryPageKeepsItsMenuWhenRecreated() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BCCategoryDetailFragment.newInstance(4, 21, null)).commitNow();
        controller.recreate();
        RecyclerView[] grid = {null};
        VideoSdkEnv.idleUntil(() -> (grid[0] = find(controller.get().getWindow().getDecorView(), RecyclerView.class)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0);
        assertEquals(3, ((GridLayoutManager) grid[0].getLayoutManager()).getSpanCount());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findGroups(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeSubGroupAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGroups(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
