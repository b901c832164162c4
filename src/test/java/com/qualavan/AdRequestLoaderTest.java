package com.qualavan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * Nothing in the app loads an Adgain ad yet; this loads one the way the SDK's managers do: the
 * BidRequest goes to the ad address of the settings, and each bid of the BidResponse comes back
 * as its own ad unit of the request. A JSON request of the SDK whose 200 reply is no JSON ends with
 * an error.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestLoaderTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() throws Exception {
        AdConfigManager.getInstance().setAdUrl(null);
        Field context = AppContext.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(AppContext.getInstance(), null);
    }

    @Test
    public void eachBidOfTheReplyBecomesAnAdUnitOfTheRequest() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication(), "test-app");
        AdConfigManager.getInstance().setAdUrl(server.baseUrl() + "adgain/bid");
        AdRequest request = new AdRequest.Builder().setSlotId("sz-interstitial-1").build();
        final Object[] result = new Object[1];

        AdRequestLoader.loadAd(request, new AdRequestLoader.LoadListener() {
            @Override
            public void onAdLoaded(List<AdgainAdUnit> ads, AdRequest loadedFor) {
                result[0] = ads;
            }

            @Override
            public void onAdFailed(int errorCode, String msg, String jsonStr, AdRequest failedFor) {
                result[0] = errorCode + " " + msg;
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }

        assertTrue(String.valueOf(result[0]), result[0] instanceof List);
        @SuppressWarnings("unchecked")
        List<AdgainAdUnit> units = (List<AdgainAdUnit>) result[0];
        assertEquals("one unit per ad of the data file's adNetwork.ads", 3, units.size());
        for (AdgainAdUnit unit : units) {
            assertNotNull(unit.getAd());
            assertSame(request, unit.getAdRequest());
        }
        assertNotEquals(units.get(0).getAd(), units.get(1).getAd());
        assertNotEquals(units.get(0).getUuid(), units.get(1).getUuid());
    }

    @Test
    public void aJsonRequestWhoseOkReplyIsNoJsonEndsWithAnError() {
        final Object[] result = new Object[1];
        // The privacy page answers 200 with HTML.
        JsonBodyRequest request = new JsonBodyRequest(server.baseUrl() + "h5/privacy.html", new HashMap<String, Object>(),
                new GdtConvertRequest.Listener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        result[0] = response;
                    }

                    @Override
                    public void onError(RequestError error) {
                        result[0] = error;
                    }
                });

        UserAgentHelper.getRequestQueue().add(request);
        long deadline = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }

        assertTrue(String.valueOf(result[0]), result[0] instanceof RequestError);
    }
}
