package com.ex.videosdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;
import com.ex.videosdk.ui.view.BCRootTabBar;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.route.UrlRouter;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkHomeBannerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** On the home of route "61", a tap on the banner's first drama opens that drama's episode player. */
    @Test
    public void aBannerTapOpensItsDrama() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.Companion.openInnerModule(launcher, "61");
        BCHomeVideoActivity home = Robolectric.buildActivity(BCHomeVideoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        View root = home.getWindow().getDecorView();
        // Route "61" opens on the feed; the viewer turns to the home tab, whose first group is a banner.
        BCRootTabBar[] tabs = {null};
        VideoSdkEnv.idleUntil(() -> (tabs[0] = find(root, BCRootTabBar.class)) != null && tabs[0].getChildCount() == 3);
        tabs[0].getChildAt(0).performClick();
        Banner<?, ?>[] banner = {null};
        VideoSdkEnv.idleUntil(() -> (banner[0] = find(root, Banner.class)) != null && banner[0].isShown()
                && banner[0].getRealCount() > 0);
        ViewPager2 pager = banner[0].getViewPager2();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder[] shown = {null};
        VideoSdkEnv.idleUntil(() -> (shown[0] = pages.findViewHolderForAdapterPosition(pager.getCurrentItem())) != null);
        shown[0].itemView.performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailListNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("{\"video_id\":501,\"last_episode_no\":0}", intent.getStringExtra("VideoId"));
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
}
