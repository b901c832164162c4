package com.ex.videosdk;

import static com.dravator.basic.main.ScreenDriver.findText;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.bean.VideoDetailBean;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.impl.KsDrawAdapter;
import com.ex.videosdk.ui.BCHomeVideoActivity;
import com.ex.videosdk.ui.adapter.VideoRecommPagerAdapter;
import com.kwad.sdk.api.RecordingKsDrawAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.route.UrlRouter;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkRecommendFeedTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The video home's discovery tab pages through the first episode of each of the server's dramas. */
    @Test
    public void discoveryTabShowsTheFirstEpisodeOfEachDrama() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.Companion.openInnerModule(launcher, "61");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        BCHomeVideoActivity home = Robolectric.buildActivity(BCHomeVideoActivity.class, intent).setup().get();
        View root = home.getWindow().getDecorView();
        String discovery = home.getString(R.string.evs_title_discovery);
        TextView[] tab = {null};
        VideoSdkEnv.idleUntil(() -> (tab[0] = findText(root, discovery)) != null);
        tab[0].performClick();

        ViewPager2[] pager = {null};
        VideoSdkEnv.idleUntil(() -> (pager[0] = findRecommendPager(root)) != null
                && pager[0].getAdapter().getItemCount() == 3);
        List<String> pages = new ArrayList<>();
        for (VideoDetailBean item : ((VideoRecommPagerAdapter) pager[0].getAdapter()).getVideoDetails()) {
            pages.add(item.getVideo_title() + " #" + item.getEpisode_no());
        }
        assertEquals(List.of("The River Keeper #1", "The Night Bakery #1", "Snow on the Bridge #1"), pages);
    }

    /** The feed's Kuaishou draw ad is told its price when it wins the bid (reason 0), and that it lost when it loses (reason 8). */
    @Test
    public void kuaishouDrawAdIsToldItsBidOutcome() {
        KsDrawAdapter winner = new KsDrawAdapter();
        RecordingKsDrawAd won = new RecordingKsDrawAd();
        winner.drawAd = won;
        winner.onBidSuccess(new AdvBidNotification(120, 0, 5, 120, 100));
        assertEquals("won at 120", won.bid);

        KsDrawAdapter loser = new KsDrawAdapter();
        RecordingKsDrawAd lost = new RecordingKsDrawAd();
        loser.drawAd = lost;
        loser.onBidFailure(new AdvBidNotification(150, 8, 3, 150, 100));
        assertEquals("lost, reason 2", lost.bid);
    }


    private static ViewPager2 findRecommendPager(View view) {
        if (view instanceof ViewPager2 && ((ViewPager2) view).getAdapter() instanceof VideoRecommPagerAdapter) {
            return (ViewPager2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager2 found = findRecommendPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
