package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one ad among the adapters of the configured platforms. In parallel (the default
 * strategies) every adapter loads at once and the highest price wins once all have answered; the
 * winner is told its price and the others that they lost on price (reason 8). In turn (strategy 2) the
 * adapters load one after another in config order and the first that loads wins.
 */
final class AdvAuction<A extends AdvBase> {
    /** Starts one adapter's load; it answers the listener with its price or an error. */
    interface Starter<A> {
        void start(A adapter, OnCallbackListener listener);
    }

    /** Notifies an adapter of the bid outcome. */
    interface Notifier<A> {
        void win(A adapter, AdvBidNotification notification);

        void lose(A adapter, AdvBidNotification notification);
    }

    private final List<A> adapters;
    private final Starter<A> starter;
    private final Notifier<A> notifier;
    private final OnCallbackListener<A> result;
    private final int[] prices;
    private final boolean[] answered;
    private int pending;
    private boolean done;
    private ServiceException lastError;

    private AdvAuction(List<A> adapters, Starter<A> starter, Notifier<A> notifier, OnCallbackListener<A> result) {
        this.adapters = new ArrayList<>(adapters);
        this.starter = starter;
        this.notifier = notifier;
        this.result = result;
        this.prices = new int[adapters.size()];
        this.answered = new boolean[adapters.size()];
        this.pending = adapters.size();
        for (int i = 0; i < prices.length; i++) {
            prices[i] = -1;
        }
    }

    static <A extends AdvBase> void run(List<A> adapters, boolean inTurn, Starter<A> starter,
                                        Notifier<A> notifier, OnCallbackListener<A> result) {
        if (adapters.isEmpty()) {
            result.onError(new ServiceException(1, "no ad platform configured"));
            return;
        }
        AdvAuction<A> auction = new AdvAuction<>(adapters, starter, notifier, result);
        if (inTurn) {
            auction.startInTurn(0);
        } else {
            for (int i = 0; i < adapters.size(); i++) {
                auction.startParallel(i);
            }
        }
    }

    private void startParallel(int index) {
        starter.start(adapters.get(index), new OnCallbackListener<Object>() {
            @Override
            public void onSuccess(Object price) {
                answer(index, price instanceof Integer ? (Integer) price : 0);
            }

            @Override
            public void onError(ServiceException e) {
                lastError = e;
                answer(index, -1);
            }
        });
    }

    private synchronized void answer(int index, int price) {
        if (done || answered[index]) {
            return;
        }
        answered[index] = true;
        prices[index] = price;
        pending--;
        if (pending > 0) {
            return;
        }
        done = true;
        int winner = -1;
        for (int i = 0; i < prices.length; i++) {
            if (prices[i] >= 0 && (winner < 0 || prices[i] > prices[winner])) {
                winner = i;
            }
        }
        if (winner < 0) {
            result.onError(lastError != null ? lastError : new ServiceException(2, "no ad loaded"));
            return;
        }
        int lossMax = 0;
        for (int i = 0; i < prices.length; i++) {
            if (i != winner && prices[i] > lossMax) {
                lossMax = prices[i];
            }
        }
        Integer winnerPlatform = adapters.get(winner).getPlatformId();
        for (int i = 0; i < adapters.size(); i++) {
            if (i == winner) {
                notifier.win(adapters.get(i), new AdvBidNotification(prices[winner], 0, winnerPlatform, prices[winner], lossMax));
            } else if (prices[i] >= 0) {
                notifier.lose(adapters.get(i), new AdvBidNotification(prices[winner], 8, winnerPlatform, prices[winner], lossMax));
            }
        }
        result.onSuccess(adapters.get(winner));
    }

    private void startInTurn(int index) {
        if (index >= adapters.size()) {
            result.onError(lastError != null ? lastError : new ServiceException(2, "no ad loaded"));
            return;
        }
        A adapter = adapters.get(index);
        starter.start(adapter, new OnCallbackListener<Object>() {
            private boolean answeredHere;

            @Override
            public void onSuccess(Object price) {
                if (answeredHere) {
                    return;
                }
                answeredHere = true;
                int value = price instanceof Integer ? (Integer) price : 0;
                notifier.win(adapter, new AdvBidNotification(value, 0, adapter.getPlatformId(), value, 0));
                result.onSuccess(adapter);
            }

            @Override
            public void onError(ServiceException e) {
                if (answeredHere) {
                    return;
                }
                answeredHere = true;
                lastError = e;
                startInTurn(index + 1);
            }
        });
    }
}
