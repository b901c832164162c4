package org.telrarix.ad.sdk.core.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.TopActivityManager;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/** A reward video: loads the slot's first ad and plays it in a full-screen RewardDialog. */
public class RewardAdChip implements BaseAd {
    private final Handler chipHandler = new Handler(Looper.getMainLooper());
    private Context chipContext;
    private AdListener adListener = AdListener.INSTANCE;
    private RewardAdListener rewardAdListener = RewardAdListener.INSTANCE;
    private SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    private String slotId;
    private AdCore adCore;
    private AdInfoDTO adInfoDTO;
    private RewardDialog rewardDialog;

    public void initAd(Context context, AdListener adListener, RewardAdListener rewardAdListener) {
        this.chipContext = context;
        this.adListener = adListener;
        this.rewardAdListener = rewardAdListener;
    }

    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    private SuperAdListener buildSuperAdListener() {
        AdInfoDTO ad = adInfoDTO;
        return new BaseAdListener(chipContext, adCore, ad) {
            @Override
            public void clicks() {
                if (!isClicked()) {
                    super.clicks();
                }
                new ActionChip(adCore, ad, this).execute(chipContext);
                if (AdInfoUtils.getAdBaseInfoCallClick(ad) != 1) {
                    rewardAdListener.onAdClick();
                }
            }

            @Override
            public void startPlay() {
                super.startPlay();
                rewardAdListener.onStartPlay();
            }

            @Override
            public void reward() {
                super.reward();
                rewardAdListener.onEndPlay();
                rewardAdListener.onRewardArrived(0);
            }

            @Override
            public void skipped() {
                super.skipped();
                rewardAdListener.onAdSkipped();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                chipHandler.post(RewardAdChip.this::destroy);
                rewardAdListener.onAdClose();
            }
        };
    }

    @Override
    public boolean load() {
        SspFactory.INSTANCE.load(slotId, ads -> {
            if (ads.getAdInfo() == null) {
                adListener.onError(501, "加载失败!");
            } else if (ads.getAdInfo().isEmpty()) {
                adListener.onError(502, "加载对象不存!");
            } else {
                adInfoDTO = ads.getAdInfo().get(0);
                superAdListener = buildSuperAdListener();
                adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
            }
        }, (code, message) -> adListener.onError(code, message));
        return true;
    }

    @Override
    public boolean read() {
        return adInfoDTO != null && chipContext != null;
    }

    @Override
    public boolean show() {
        if (!read() || rewardDialog != null) {
            return false;
        }
        Context context = TopActivityManager.getTopActivityOrFallback(chipContext);
        rewardDialog = new RewardDialog(context, superAdListener, chipHandler, adInfoDTO);
        rewardDialog.show();
        StatisticsChip.INSTANCE.upShow(context, adCore, adInfoDTO);
        rewardAdListener.onAdShow();
        return true;
    }

    @Override
    public void destroy() {
        rewardDialog = null;
        adInfoDTO = null;
    }

    @Override
    public void postBidWin(long winPrice, long secondPrice) {
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void postBidLoss(long price, String reason) {
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }
}
