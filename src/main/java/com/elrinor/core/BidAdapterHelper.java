package com.elrinor.core;

import android.content.Context;

import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.model.AdConfig;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import app.net.LogBuffer;

/**
 * The shared steps of the bidding adapters: build the sources that the ad config names, turn them
 * into bid requests, and record the report entries of each step (request, fill or fail, win or
 * loss, show and consume, click).
 */
public final class BidAdapterHelper {

    /** How long one auction (and each network's load) may take, in ms. */
    public static final int TIMEOUT = 3000;

    private static final String TAG = "MgSDK_BID BidAdapterHelper";
    private static volatile BidAdapterConfig config = BidAdapterConfig.forYd();
    /** The config each source was built from; its feedback settings apply to the source's entries. */
    private static final Map<AllBidSource, AdPlatform> PLATFORMS = new WeakHashMap<>();
    private static final Random RANDOM = new Random();

    private BidAdapterHelper() {
    }

    public interface SourceDecorator {
        AllBidSource decorate(AllBidSource source);
    }

    public static void setConfig(BidAdapterConfig bidAdapterConfig) {
        config = bidAdapterConfig;
    }

    /**
     * Adds one source per network that the config names for this format, each passed through the
     * decorator (which attaches the caller's event callback).
     */
    public static void addAvailableBidSources(List<AllBidSource> sources, AdPlatform platform,
                                              BidSourceFactory.AdType adType, SourceDecorator decorator) {
        if (platform == null) {
            return;
        }
        for (AdChannel channel : AdChannel.values()) {
            AdConfig adConfig = platform.getConfig(channel);
            AllBidSource source = BidSourceFactory.create(channel, adType, adConfig);
            if (source == null) {
                continue;
            }
            AllBidSource decorated = decorator.decorate(source);
            synchronized (PLATFORMS) {
                PLATFORMS.put(decorated, platform);
            }
            sources.add(decorated);
        }
        LogBuffer.logDebug(TAG, config.host + " " + adType + ": " + sources.size() + " sources");
    }

    /**
     * One request per source. Each records a request entry when it starts and a fill or fail entry
     * when the source answers.
     */
    public static List<AdBidManager.BidRequest> buildRequests(Context context, List<AllBidSource> sources,
                                                              List<AdInfoBean> infoList) {
        List<AdBidManager.BidRequest> requests = new ArrayList<>();
        for (AllBidSource source : sources) {
            requests.add(callback -> {
                source.loadADFun(context, new AdBidManager.AdBidCallback() {
                    @Override
                    public void onSuccess(double price) {
                        LogBuffer.logDebug(TAG, source.getAdName() + " price " + price);
                        append(source, ActionEnum.fill, (int) Math.round(price), infoList);
                        callback.onSuccess(price);
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogBuffer.logDebug(TAG, source.getAdName() + " error " + error.getMessage());
                        append(source, ActionEnum.fail, 0, infoList);
                        callback.onError(error);
                    }
                });
                append(source, ActionEnum.request, 0, infoList);
            });
        }
        return requests;
    }

    /** Records the winner (win) and the other sources that answered a price (loss). */
    public static void appendResultReport(List<AllBidSource> sources, AdBidManager.BidResult result,
                                          List<AdInfoBean> infoList) {
        for (int i = 0; i < sources.size(); i++) {
            if (i == result.index && result.isValid()) {
                append(sources.get(i), ActionEnum.win, (int) Math.round(result.price), infoList);
            } else if (result.prices[i] != null) {
                append(sources.get(i), ActionEnum.loss, (int) Math.round(result.prices[i]), infoList);
            }
        }
    }

    /** Moves the entries of one round into the adapter's list. */
    public static void mergeReportList(List<AdInfoBean> target, List<AdInfoBean> roundEntries) {
        synchronized (roundEntries) {
            target.addAll(roundEntries);
            roundEntries.clear();
        }
    }

    /**
     * Records a show and the revenue it brings (consume, valued at the bid price). The consume
     * entry is marked for feedback to the media platform when the config asks for it, for the
     * configured share of shows.
     */
    public static void appendShowAndConsume(AllBidSource winner, List<AdInfoBean> infoList) {
        if (winner == null) {
            return;
        }
        int value = (int) Math.round(winner.getBidPrice());
        append(winner, ActionEnum.show, value, infoList);
        AdInfoBean consume = append(winner, ActionEnum.consume, value, infoList);
        AdPlatform platform;
        synchronized (PLATFORMS) {
            platform = PLATFORMS.get(winner);
        }
        if (consume != null && platform != null && platform.getIsFeedback() == 1
                && RANDOM.nextDouble() < platform.getFeedbackRatio()) {
            consume.setIsFeedback(1);
        }
    }

    public static void appendClick(AllBidSource winner, List<AdInfoBean> infoList) {
        if (winner != null) {
            append(winner, ActionEnum.click, (int) Math.round(winner.getBidPrice()), infoList);
        }
    }

    /**
     * Passes the host's win or loss notice to the winner: to its native ad object when it has one,
     * else to the source.
     */
    public static void notifyAggregationBiddingResult(AllBidSource winner, boolean isWin, int price,
                                                      int otherPrice, int winnerAdapterId) {
        if (winner == null) {
            return;
        }
        Object chip = winner.adChip();
        if (chip instanceof BaseNativeAd) {
            ((BaseNativeAd<?>) chip).biddingResult(isWin, price, otherPrice, winnerAdapterId);
        } else {
            winner.biddingResult(isWin, price, otherPrice, winnerAdapterId);
        }
    }

    private static AdInfoBean append(AllBidSource source, ActionEnum action, int value, List<AdInfoBean> infoList) {
        AdInfoBean base = source.adInfoBean();
        if (base == null) {
            return null;
        }
        AdInfoBean entry = new AdInfoBean(base);
        entry.setAction(action);
        entry.setValue(value);
        entry.setCurrentTime(System.currentTimeMillis());
        infoList.add(entry);
        return entry;
    }
}
