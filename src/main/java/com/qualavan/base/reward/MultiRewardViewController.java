/*
 * Shows several cached ad units in one fullscreen paged reward view and reports their display,
 * reward and close events. The constructor resolves the unit list from the bundle's ids. onShow
 * then prepares the base view, builds the AdvertExposureReporter pager, and reports the show
 * either at once or after a configured delay. Pager listener callbacks drive tracking: each page's
 * unit reports "show" once, completion grants the reward once, and close forwards to the ad
 * callback. Lifecycle methods pass pause, resume, stop and release to the pager while it exists.
 */
package com.qualavan.base.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.qualavan.AdConfigUtil;
import com.qualavan.AdExtraUtils;
import com.qualavan.AdParamsBuilder;
import com.qualavan.AdUnitCache;
import com.qualavan.AdCallback;
import com.qualavan.BaseAdView2;
import com.qualavan.Logger2;
import com.qualavan.SessionFactory;
import com.qualavan.SessionManager;
import com.qualavan.TaskExecutor;
import com.qualavan.ViewUtils;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MultiRewardViewController extends BaseAdView2 {
    /**
     * The primary unit, which carries reward, session and show-once tracking; adUnits holds the
     * units shown as pages.
     */
    public final AdgainAdUnit adUnit;
    public final List<AdgainAdUnit> adUnits;
    public AdvertExposureReporter pager;
    /**
     * Guards onReward so the reward is tracked once per controller, even though onComplete also
     * calls onReward.
     */
    public boolean rewardGranted = false;

    public MultiRewardViewController(final Activity dialog, final AdgainAdUnit adgainAdUnit, final Bundle bundle, final String adType, final AdCallback adCallback) throws IllegalStateException {
        super(dialog, adType, adCallback);
        this.adUnit = adgainAdUnit;
        // Resolved here so the list is ready when onShow later builds the pager.
        this.adUnits = this.loadAdUnits(bundle);
        // No title bar, fullscreen window
        this.getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.initialize(dialog, 7, bundle, adgainAdUnit);
    }

    private void setupView() {
        // Zero or one resolved unit skips the pager entirely and fires the ad callback at once;
        // for example, three ids with two missing from AdUnitCache leave one unit and end here.
        if (this.adUnits == null || this.adUnits.size() <= 1) {
            Logger2.i("MultiRewardViewController setupView: adUnits empty or single, should use RewardViewController");
            if (this.getAdCallback() != null) {
                this.getAdCallback().onAdEvent();
            }
            return;
        }
        this.pager = new AdvertExposureReporter(this.getContext());
        this.pager.setAdUnits((List)this.adUnits, new AdvertExposureReporter.Listener() {
            @Override
            public void onProgress(final int index, final int value) {
            }

            @Override
            public void onClose() {
                MultiRewardViewController.this.sendTrackAction("action.reward.video.close");
                if (MultiRewardViewController.this.getAdCallback() != null) {
                    MultiRewardViewController.this.getAdCallback().onAdEvent();
                }
            }

            @Override
            public void onComplete() {
                MultiRewardViewController.this.pager.finishPlayback();
                // Resolves to the listener's own onReward, whose rewardGranted check makes a
                // separate onReward call from the pager harmless.
                this.onReward();
            }

            @Override
            public void onReward() {
                if (MultiRewardViewController.this.rewardGranted) {
                    return;
                }
                MultiRewardViewController.this.rewardGranted = true;
                MultiRewardViewController.this.sendTrackAction("action.reward.video.get");
                if (MultiRewardViewController.this.getSessionManager() != null && MultiRewardViewController.this.adUnit != null) {
                    MultiRewardViewController.this.getSessionManager().trackEvent(MultiRewardViewController.this.adUnit, "reward_get_succ");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPageShown(final int index, final int value) {
                // Out-of-range page indexes are ignored instead of throwing from get.
                if (index < 0 || index >= MultiRewardViewController.this.adUnits.size()) {
                    return;
                }
                final AdgainAdUnit adgainAdUnit = MultiRewardViewController.this.adUnits.get(index);
                // hasShowed is stored on the unit, so revisiting a page does not report "show" for
                // it again.
                if (adgainAdUnit == null || adgainAdUnit.hasShowed) {
                    return;
                }
                adgainAdUnit.hasShowed = true;
                final SessionManager sessionManager = MultiRewardViewController.this.getSessionManager();
                if (sessionManager != null) {
                    sessionManager.reportEvent(adgainAdUnit, "show", MultiRewardViewController.this.buildParams(adgainAdUnit));
                }
            }
        });
        this.getRootView().addView(this.pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public AdgainAdUnit nextAdUnit() {
        try {
            // Any failure yields null, such as a null pager before setupView or after
            // onDestroyView, or an index outside the list.
            return this.adUnits.get(this.pager.getCurrentIndex());
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void onStop() {
        if (this.pager != null) {
            this.pager.stop();
            this.pager.reset();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // prepare runs before setupView, and the show report comes only once the pager exists,
        // since the delayed path checks that view.
        this.prepare();
        this.setupView();
        if (AdConfigUtil.needsDelayShow(this.adUnit)) {
            this.startDelayCheck();
        } else {
            this.reportShow();
        }
    }

    @Override
    public void onDestroyView() {
        if (this.pager != null) {
            this.pager.release();
            // Nulling the pager makes later onPause, onResume and onStop calls skip it.
            this.pager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (this.pager != null) {
            this.pager.pause();
        }
    }

    @Override
    public void onResume() {
        if (this.pager != null) {
            this.pager.resume();
        }
    }

    @NonNull
    public final HashMap<String, Object> buildParams(final AdgainAdUnit adgainAdUnit) {
        // Reads the current playback position from the pager's player, so this needs a pager that
        // setupView has built.
        final HashMap<String, Object> params = AdParamsBuilder.build(adgainAdUnit, this.pager.player.getPosition());
        final int rewardVideoMax = adgainAdUnit.rewardVideoMax;
        // reward_video_max is sent only when it differs from 60.
        if (rewardVideoMax != 60) {
            params.put("reward_video_max", rewardVideoMax);
        }
        // Extra fields are best effort: an exception in any of them keeps the params gathered so
        // far and still returns the map.
        try {
            AdExtraUtils.putTrackingParams(adgainAdUnit, params);
            params.put("total", adgainAdUnit.total);
            params.put("index", adgainAdUnit.index);
            params.put("rTotal", adgainAdUnit.realTotal);
            params.put("price_t", adgainAdUnit.priceType);
            // rPrice is added only when interPrice exceeds the unit's price; for example,
            // interPrice 12 with price 10 sends rPrice 10.
            if (adgainAdUnit.interPrice > adgainAdUnit.getPrice()) {
                params.put("rPrice", adgainAdUnit.getPrice());
            }
            if (adgainAdUnit.getAdRequest() != null && adgainAdUnit.getAdRequest().disableShake) {
                params.put("disableShake", 1);
            }
        } catch (Exception ignored) {}
        return params;
    }

    public final List<AdgainAdUnit> loadAdUnits(final Bundle bundle) {
        final ArrayList<AdgainAdUnit> list = new ArrayList<AdgainAdUnit>();
        // A null bundle, or a missing or empty uuidList, gives an empty list, never null.
        if (bundle == null) {
            return list;
        }
        final ArrayList<String> stringArrayList = bundle.getStringArrayList("uuidList");
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            final Iterator<String> iterator = stringArrayList.iterator();
            while (iterator.hasNext()) {
                // Ids missing from AdUnitCache are skipped, so the result can be shorter than
                // uuidList.
                final AdgainAdUnit unit = AdUnitCache.get(iterator.next());
                if (unit != null) {
                    list.add(unit);
                }
            }
        }
        return list;
    }

    private void reportShow() {
        if (this.adUnit == null) {
            return;
        }
        // The flag lives on the unit, so "action.reward.video.show" goes out once per unit even if
        // onShow runs again or the delayed check fires later.
        if (this.adUnit.showToMediaCallBack) {
            return;
        }
        this.adUnit.showToMediaCallBack = true;
        this.sendTrackAction("action.reward.video.show");
    }

    public SessionManager getSessionManager() {
        if (this.adUnit == null) {
            return null;
        }
        // Attaches a session through SessionFactory on first use and reads it again; the result is
        // still whatever the unit then holds, possibly null.
        SessionManager sessionManager = this.adUnit.getSessionManager();
        if (sessionManager == null) {
            new SessionFactory().attach(this.adUnit);
            sessionManager = this.adUnit.getSessionManager();
        }
        return sessionManager;
    }

    public final void startDelayCheck() {
        // After the AdConfigUtil.getShowDelay delay, the main-thread task reports "delay_s" and
        // then the show, but only if the pager view is still available, so a view closed during
        // the delay reports nothing.
        TaskExecutor.executeDelayed(new TaskExecutor.MainThreadTask() {
            @Override
            public void onMainThread(final Exception ex) {
                if (ViewUtils.isViewAvailable(MultiRewardViewController.this.pager)) {
                    if (MultiRewardViewController.this.getSessionManager() != null && MultiRewardViewController.this.adUnit != null) {
                        MultiRewardViewController.this.getSessionManager().reportEvent(MultiRewardViewController.this.adUnit, "delay_s", MultiRewardViewController.this.buildParams(MultiRewardViewController.this.adUnit));
                    }
                    MultiRewardViewController.this.reportShow();
                }
            }
        }, AdConfigUtil.getShowDelay(this.adUnit));
    }
}
