package mangoad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elrinor.core.BidServer;
import com.elrinor.core.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.nativeloader.SdkInitializer;
import adlistener.SplashAdListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MangoAdManagerTest {

    /** Splash: the config's networks bid, the winner shows in the splash container and closes. */
    @Test
    public void splashLoadsShowsAndCloses() throws Exception {
        String config = "{\"isFeedback\":1,\"ky\":{\"appId\":\"k1\",\"slotId\":\"ks1\",\"appKey\":\"kk\"},"
                + "\"ms\":{\"appId\":\"m1\",\"slotId\":\"ms1\"}}";
        try (BidServer server = new BidServer(config)) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SdkInitializer.getInstance().init2(activity, "app-1");
            Config.BASE_URL = server.url();
            List<String> events = new ArrayList<>();
            SplashAdListener.SplashAd[] loaded = new SplashAdListener.SplashAd[1];

            MangoAdManager.getInstance().loadSplash(activity, "pos-1", new SplashAdListener() {
                @Override
                public void onLoad(SplashAd ad) {
                    loaded[0] = ad;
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
                public void onClose() {
                    events.add("close");
                }

                @Override
                public void onError(String message) {
                    events.add("error " + message);
                }
            });
            BidServer.waitFor(() -> loaded[0] != null || !events.isEmpty());
            assertEquals("appId=app-1&slotId=pos-1", server.configQueries.get(0));
            assertTrue(loaded[0].isAdReady());

            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            loaded[0].show(container);
            assertEquals(1, container.getChildCount());
            assertEquals(List.of("show"), events);
            BidServer.waitFor(() -> server.reports.stream().anyMatch(r -> r.contains("\"consume\"")));
            assertTrue(server.reports.get(0).contains("\"win\""));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(List.of("show", "close"), events);
            assertEquals(0, container.getChildCount());
        }
    }
}
