package com.elrinor.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Runs one auction: all requests start together, and the highest price that arrives within the
 * timeout wins. The result is delivered once, on the main thread, as soon as every request has
 * answered or the timeout has passed.
 */
public class AdBidManager {

    /** Answer of one bid request. */
    public interface AdBidCallback {
        void onSuccess(double price);

        void onError(Throwable error);
    }

    /** One bidder: starts its load and answers through the callback. */
    public interface BidRequest {
        void request(AdBidCallback callback);
    }

    public interface BidResultCallback {
        void onResult(BidResult result);
    }

    /** The outcome: the index of the winning request (-1 when none answered) and its price. */
    public static final class BidResult {
        public final int index;
        public final double price;
        /** Price answered by each request; null where it failed or did not answer. */
        public final Double[] prices;
        private final double floorPrice;

        BidResult(int index, double price, Double[] prices, double floorPrice) {
            this.index = index;
            this.price = price;
            this.prices = prices;
            this.floorPrice = floorPrice;
        }

        /** True when there is a winner whose price is above the floor. */
        public boolean isValid() {
            return index >= 0 && price > floorPrice;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param timeoutMs  how long to wait for the slowest bidder
     * @param floorPrice bids at or below it can't win; -1 for none
     */
    public void requestMaxPriceAsync(List<BidRequest> requests, int timeoutMs, double floorPrice, BidResultCallback callback) {
        final int count = requests.size();
        final Double[] prices = new Double[count];
        final boolean[] answered = new boolean[count];
        final int[] pending = {count};
        final boolean[] done = {false};
        final Runnable finish = () -> {
            BidResult result;
            synchronized (prices) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                int best = -1;
                for (int i = 0; i < count; i++) {
                    if (prices[i] != null && prices[i] > floorPrice && (best < 0 || prices[i] > prices[best])) {
                        best = i;
                    }
                }
                result = new BidResult(best, best < 0 ? 0 : prices[best], prices.clone(), floorPrice);
            }
            callback.onResult(result);
        };
        if (count == 0) {
            mainHandler.post(finish);
            return;
        }
        mainHandler.postDelayed(finish, timeoutMs);
        for (int i = 0; i < count; i++) {
            final int index = i;
            AdBidCallback answer = new AdBidCallback() {
                @Override
                public void onSuccess(double price) {
                    record(price);
                }

                @Override
                public void onError(Throwable error) {
                    record(null);
                }

                private void record(Double price) {
                    boolean last;
                    synchronized (prices) {
                        if (done[0] || answered[index]) {
                            return;
                        }
                        answered[index] = true;
                        prices[index] = price;
                        last = --pending[0] == 0;
                    }
                    if (last) {
                        mainHandler.removeCallbacks(finish);
                        mainHandler.post(finish);
                    }
                }
            };
            try {
                requests.get(i).request(answer);
            } catch (Throwable t) {
                answer.onError(t);
            }
        }
    }
}
