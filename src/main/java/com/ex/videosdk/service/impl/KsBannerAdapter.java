/*
 * Shows banner ads through the KsAdSDK library, joining the SDK startup that
 * KsDrawAdapter.initKsSdk shares among its callers. onInit waits for that startup and then,
 * through KsDrawAdapter.notifySdkReady, reaches onInitDone. onInitDone marks the adapter ready and
 * replays a loadAd that arrived too early. loadAd stores the loaded banner in bannerAd. isReady
 * turns that banner into a view, and the bid callbacks report prices against it.
 */
package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import util.LogUtil2;

public class KsBannerAdapter extends BannerAdvBase {
    public KsBannerAd bannerAd;
    /**
     * FLAG_READY is set after startup succeeds, FLAG_PENDING when loadAd ran before that, and
     * FLAG_FAILED when startup failed; onInitDone clears FLAG_FAILED.
     */
    public Integer initFlags = 0;
    public final int FLAG_READY = 1;
    public final int FLAG_PENDING = 2;
    public final int FLAG_FAILED = 4;

    public KsBannerAdapter() {
        super(5);
    }

    @Override
    public void onBidFailure(AdvBidNotification notification) {
        if (bannerAd != null) {
            AdExposureFailedReason reason = null;
            int errorReason = 2;
            // Reason bit 8 is tested first. It keeps errorReason at 2 and attaches the winner's
            // id, name and price only when another platform won. Otherwise bit 2 gives -9999, bit
            // 4 gives 5, and anything else gives 0. For example, reason 6 yields -9999, while
            // reason 12 takes the bit-8 branch.
            if ((notification.getReason() & 8) == 8) {
                if (notification.getAdPlatform() != this.getPlatformId().intValue()) {
                    Integer adnId = notification.getAdPlatform();
                    reason = new AdExposureFailedReason();
                    reason.setAdnType(adnId);
                    reason.setAdnName(KsDrawAdapter.getAdnName(adnId));
                    reason.setWinEcpm(notification.getMaxPrice());
                }
            } else {
                if ((notification.getReason() & 2) == 2) {
                    errorReason = -9999;
                }else if ((notification.getReason() & 4) == 4) {
                    errorReason = 5;
                } else {
                    errorReason = 0;
                }
            }
            bannerAd.reportAdExposureFailed(errorReason, reason);
        }
    }

    @Override
    public void onBidSuccess(AdvBidNotification notification) {
        if (bannerAd != null) {
            // Passes the notification's price together with its highest losing price to the loaded
            // banner; nothing happens before a banner has loaded.
            bannerAd.setBidEcpm(notification.getPrice(), notification.getLossMaxPrice());
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        KsDrawAdapter.initKsSdk(initConfig.getActivity(), getAppId(),new OnCallbackListener() {
            public void handleResult(Boolean success) {
                // Runs only after the shared startup succeeded; notifySdkReady reports success at
                // once, so onInitDone follows on the same call chain.
                KsDrawAdapter.notifySdkReady(initConfig.getActivity(), new OnCallbackListener(){
                    public void handleResult(Boolean success) {
                        onInitDone();
                    }

                    @Override
                    public void onError(ServiceException e) {
                        // A failure at either stage sets FLAG_FAILED, so later loadAd calls fail
                        // fast with code 1 instead of waiting.
                        initFlags = initFlags | FLAG_FAILED;
                        onServiceError(new ServiceException(1,e.getMessage()));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Boolean) result);
                    }
                });
            }

            @Override
            public void onError(ServiceException e) {
                initFlags = initFlags | FLAG_FAILED;
                onServiceError(new ServiceException(1,e.getMessage()));
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((Boolean) result);
            }
        });
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Before startup finishes the request is only flagged, and onInitDone calls loadAd again
        // once ready; after a failed startup it reports code 1 at once.
        if ((initFlags & FLAG_READY) != FLAG_READY) {
            if ((initFlags & FLAG_FAILED) == FLAG_FAILED) {
                onServiceError(new Error(1, "初始化异常"));
            } else {
                initFlags |= FLAG_PENDING;
            }
            return;
        }
        if (failLoadWithoutPlacement()) {
            return;
        }
        // The placement id must be a decimal long, or Long.parseLong throws NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(getPlacementId()))
                .screenOrientation(1)
                .build();
        BannerAdvBase adapter = this;
        KsAdSDK.getLoadManager().loadBannerAd(scene, new KsLoadManager.BannerAdListener() {
            @Override
            public void onBannerAdLoad(KsBannerAd ksBannerAd) {
                // A null banner counts as a load failure with code 2, the same code as an SDK
                // error; a non-null one is kept for isReady and reported with its ECPM.
                if (ksBannerAd == null) {
                    LogUtil2.logError("onBannerAdLoad is null");
                    adapter.onServiceError(new Error(2, "onBannerAdLoad is null"));
                } else {
                    bannerAd = ksBannerAd;
                    notifySuccess(ksBannerAd.getECPM());
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil2.error("KsBanner", "onError, code=" + code + ", msg=" + msg);
                adapter.onServiceError(new Error(2, msg));
            }
        });
    }

    public final void onInitDone() {
        // The ready guard lets only the first call act, so a pending load is replayed at most
        // once; FLAG_READY is set before the replay, so loadAd takes the request path.
        if (FLAG_READY != (initFlags & FLAG_READY)) {
            initFlags |= FLAG_READY;
            initFlags &= ~FLAG_FAILED;
            if ((initFlags & FLAG_PENDING) == FLAG_PENDING) {
                this.loadAd();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isReady() {
        // Builds a fresh view from the stored banner on each call and hands it to notifyView.
        // bannerAd is kept, so a second call renders the same ad again. Returns false when nothing
        // has loaded.
        if (bannerAd != null) {
            KsBannerAd banner = bannerAd;
            notifyView(banner.getView(this.initConfig.getActivity(), new KsBannerAd.BannerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil2.info("onAdClicked");
                }

                @Override
                public void onAdShow() {
                    LogUtil2.info("onAdShow, ecpm=" + banner.getECPM());
                    // The ECPM is reported again at display time through notifyResult, after the
                    // load-time notifySuccess.
                    notifyResult(banner.getECPM());
                }

                @Override
                public void onAdClose() {
                    LogUtil2.info("onAdClose");
                    notifyClose();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    LogUtil2.logError("onAdShowError, i=" + code + "s=" + msg);
                }
            }, new KsAdVideoPlayConfig.Builder().build()));
            return true;
        }
        return false;
    }
}
