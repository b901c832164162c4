package com.elrinor.core;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auction rules that every bidding adapter rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdBidManagerTest {

    private final AdBidManager.AdBidCallback[] answers = new AdBidManager.AdBidCallback[3];
    private final List<AdBidManager.BidResult> results = new ArrayList<>();

    private List<AdBidManager.BidRequest> threeBidders() {
        List<AdBidManager.BidRequest> requests = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int index = i;
            requests.add(callback -> answers[index] = callback);
        }
        return requests;
    }

    @Test
    public void highestPriceWinsOnceAllHaveAnswered() {
        new AdBidManager().requestMaxPriceAsync(threeBidders(), 3000, -1, results::add);
        answers[0].onSuccess(120);
        answers[1].onError(new RuntimeException("no fill"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("waits for the last bidder", results.isEmpty());
        answers[2].onSuccess(300);
        shadowOf(Looper.getMainLooper()).idle();
        AdBidManager.BidResult result = results.get(0);
        assertEquals(2, result.index);
        assertTrue(result.isValid());
        assertNull(result.prices[1]);
    }

    @Test
    public void timeoutClosesTheAuctionAndLateBidsAreIgnored() {
        new AdBidManager().requestMaxPriceAsync(threeBidders(), 3000, -1, results::add);
        answers[1].onSuccess(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        answers[0].onSuccess(900);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).index);
    }

    @Test
    public void noWinnerWhenAllFailOrBidAtTheFloor() {
        new AdBidManager().requestMaxPriceAsync(threeBidders(), 3000, 100, results::add);
        answers[0].onSuccess(100);
        answers[1].onError(new RuntimeException("a"));
        answers[2].onError(new RuntimeException("b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, results.get(0).index);
        assertFalse(results.get(0).isValid());
        assertNotNull(results.get(0).prices[0]);
    }
}
