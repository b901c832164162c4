package ad.nativeloader;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elrinor.core.BidServer;
import com.elrinor.core.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adsdk.AdEventCallback;
import adsdk.NativeAdBinder;
import adsdk.NativeAdCallback;
import adsdk.PrepareInfoProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoader2Test {

    /** Feed card: the winning network's express view shows in the card and reports its events. */
    @Test
    public void feedAdLoadsAndReportsEvents() throws Exception {
        try (BidServer server = new BidServer("{\"ky\":{\"appId\":\"k1\",\"slotId\":\"kn1\",\"appKey\":\"kk\"}}")) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SdkInitializer.getInstance().init2(activity, "app-1");
            Config.BASE_URL = server.url();
            FrameLayout card = new FrameLayout(activity);
            activity.setContentView(card);
            NativeAdBinder[] loaded = new NativeAdBinder[1];
            List<String> events = new ArrayList<>();

            NativeAdLoader2.getInstance().loadAndRenderDefault(activity, "feed-1", card, new FrameLayout(activity),
                    new FrameLayout(activity), new NativeAdCallback() {
                        @Override
                        public void onNativeLoaded(NativeAdBinder ad) {
                            loaded[0] = ad;
                        }

                        @Override
                        public void onNativeAdFail(String message) {
                            events.add("fail " + message);
                        }
                    });
            BidServer.waitFor(() -> loaded[0] != null || !events.isEmpty());
            NativeAdBinder ad = loaded[0];
            assertTrue(ad.isNativeExpress());
            View adView = ad.getAdMediaView();
            assertNotNull(adView);
            ad.setAdEventListener(new AdEventCallback() {
                @Override
                public void onAdImpressed() {
                    events.add("impressed");
                }

                @Override
                public void onAdClicked() {
                    events.add("clicked");
                }

                @Override
                public void onAdClose() {
                    events.add("close");
                }

                @Override
                public void onAdVideoStart() {
                }

                @Override
                public void onAdVideoEnd() {
                }

                @Override
                public void onAdFailed(String message) {
                    events.add("failed");
                }
            });
            card.addView(adView);
            View close = new View(activity);
            card.addView(close);
            PrepareInfoProvider provider = new PrepareInfoProvider();
            provider.setActivity(new WeakReference<>(activity));
            provider.setCloseView(close);
            ad.prepare(provider);
            adView.performClick();
            close.performClick();
            assertEquals(List.of("impressed", "clicked", "close"), events);
        }
    }
}
