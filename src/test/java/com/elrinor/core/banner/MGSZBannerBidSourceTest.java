package com.elrinor.core.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SZ (Adgain) banner in a bidding round. */
@RunWith(RobolectricTestRunner.class)
public class MGSZBannerBidSourceTest {

    /** A banner that loads answers the bid with its price and dismisses nothing. */
    @Test
    public void loadedBannerBidsItsPrice() {
        List<String> events = new ArrayList<>();
        MGSZBannerBidSource source = new MGSZBannerBidSource("sz-app-1", "sz-banner-1");
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        source.loadADFun(RuntimeEnvironment.getApplication(), new AdBidManager.AdBidCallback() {
            @Override
            public void onSuccess(double price) {
                events.add("bid " + price);
            }

            @Override
            public void onError(Throwable error) {
                events.add("error");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("bid 100.0"), events);
    }
}
