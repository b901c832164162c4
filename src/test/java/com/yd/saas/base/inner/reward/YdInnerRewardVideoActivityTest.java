package com.yd.saas.base.inner.reward;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yd.saas.aiqiyi.QIYiNativeAdapter;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.s2s.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adstub.PlaceholderAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-rendered reward video: a native ad shown full screen until its countdown gives the reward. */
@RunWith(RobolectricTestRunner.class)
public class YdInnerRewardVideoActivityTest {

    @After
    public void tearDown() {
        YdInnerRewardVideoActivity.setRewardVideoListener(null);
        PlaceholderAd.clearFed();
    }

    private static NativeAd loadNativeAd(Activity host, AdSource source) {
        NativeAd[] loaded = new NativeAd[1];
        QIYiNativeAdapter adapter = new QIYiNativeAdapter();
        adapter.setup(host, source, new AdViewAdapter.AdapterListener() {
            @Override
            public void onAdLoaded(AdViewAdapter a) {
                loaded[0] = adapter.getNativeAd();
            }

            @Override
            public void onAdFailed(AdViewAdapter a, YdError error) {
                throw new AssertionError(error.toString());
            }

            @Override
            public void onAdShow(AdViewAdapter a) {
            }

            @Override
            public void onAdClick(AdViewAdapter a) {
            }

            @Override
            public void onAdClose(AdViewAdapter a) {
            }
        });
        PlaceholderAd.feed("iQIYI");
        adapter.handle(host);
        shadowOf(Looper.getMainLooper()).idle();
        return loaded[0];
    }

    @Test
    public void countdownEndGivesTheRewardAndCloseEndsThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSource source = new AdSource();
        source.app_id = "qy-app";
        source.tagid = "qy-reward";
        source.rd_type = 1;
        source.rd_countdown = 3;
        source.rd_skip_time = 1;
        source.rd_click_time = -1;
        NativeAd ad = loadNativeAd(host, source);
        List<String> events = new ArrayList<>();
        YdInnerRewardVideoActivity.setRewardVideoListener(new InnerRewardVideoListener() {
            @Override
            public AdSource getRewardVideoAdSource() {
                return source;
            }

            @Override
            public NativeAd getRewardVideoNativeAd() {
                return ad;
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onReward() {
                events.add("reward");
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onError(YdError error) {
                events.add("error " + error.getCode());
            }
        });

        YdInnerRewardVideoActivity page = Robolectric.buildActivity(YdInnerRewardVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaceholderAd.title("iQIYI"),
                ((TextView) page.findViewById(R.id.tv_yd_reward_video_adinfo_title)).getText().toString());
        assertEquals(List.of("show"), events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("show", "complete", "reward"), events);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_has_reward).getVisibility());

        page.findViewById(R.id.iv_yd__reward_video_close).performClick();
        assertEquals(List.of("show", "complete", "reward", "close"), events);
        assertTrue(page.isFinishing());
    }
}
