/*
 * A thin facade that exposes one TemplateAd to callers: releasing it, fetching its view, reporting
 * load state, price and readiness, and showing it in an Activity or a container. Most methods
 * delegate straight to the ad. getAdView adds the show steps specific to feeds.
 * showAdInCurrentActivity resolves and checks an Activity before showing, and reports a load error
 * through the ad's listener when none is usable.
 */
package ad.template;

import android.app.Activity;
import android.view.ViewGroup;

import com.sollalin.entity.AdErrorCodes;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.AdLog;
import com.sollalin.mob.ad.TemplateAd;
import com.sollalin.mob.view.BaseAdView;

import listener.AdListener2;

/**
 * 模板广告的参数封装
 */
public class TemplateAdHandler {

    public final TemplateAd ad;

    public TemplateAdHandler(TemplateAd ad) {
        this.ad = ad;
    }

    /**
     * 销毁广告
     */
    public void release() {
        ad.destroy();
    }

    public BaseAdView getAdView() {
        final TemplateAd ad = this.ad;
        // Fetching the view is what starts a feeds ad. The view is prepared, the ad is marked as
        // showing, a task for it goes to AdScheduler and a refresh is scheduled. Each call repeats
        // all four steps. Other scenes just return the current adView.
        if (ad.spaceScene == BidRequestEntity.SpaceScene.feeds) {
            ad.prepareView();
            ad.isShowing = true;
            AdScheduler.instance.submit(new AdScheduler.AdTask(ad));
            ad.scheduleRefresh();
            AdLog.debug("ADVISTA", "getAdView: feeds adView=" + ad.adView);
        }
        return ad.adView;
    }

    public int getLoadState() {
        return ad.loadState.getCode();
    }

    /** The ad's price, as the server bid it. */
    public int getEcpm() {
        // A missing bid gives 0 instead of throwing.
        return ad.bidInfo == null ? 0 : ad.bidInfo.getEcpm();
    }

    public void showAd4(Activity activity) {
        ad.showAd(activity);
    }

    public boolean isReady() {
        return ad.isFinished;
    }

    /**
     * 将模板视图直接插入到指定容器
     *
     * @param container 放置模板广告的容器
     */
    public void showAdInContainer(ViewGroup container) {
        ad.showInContainer(container);
    }

    /**
     * 在当前Activity中播放模板广告
     */
    public void showAdInCurrentActivity() {
        TemplateAd activityRef = ad;
        Activity activity = activityRef.activity;
        // An Activity held directly on the ad wins. The weak reference is consulted only when that
        // field is null.
        if (activity == null && activityRef.activityRef != null) {
            activity = (Activity) activityRef.activityRef.get();
        }

        boolean activityNotValid = activity == null;
        if (activityNotValid) {
            // Both failure paths report code 70009, with its text looked up in
            // AdErrorCodes.MESSAGES. With a null listener the failure is only logged.
            AdLog.e("ADVISTA", "showAd(): no valid Activity available. If load was called with non-Activity Context, please use showAd(Activity activity)");
            AdListener2 listener = ad.adListener;
            if (listener != null) {
                listener.onLoadError(70009, AdErrorCodes.MESSAGES.get(70009));
            }
            return;
        }

        // isFinishing catches an Activity already on its way out, and isDestroyed one fully torn
        // down. Either case fails the same way as a missing Activity and returns without showing.
        boolean activityDestroyed = activity.isFinishing() || activity.isDestroyed();
        if (activityDestroyed) {
            AdLog.e("ADVISTA", "showAd(): target Activity is destroyed, please use showAd(Activity activity)");
            AdListener2 listener = ad.adListener;
            if (listener != null) {
                listener.onLoadError(70009, AdErrorCodes.MESSAGES.get(70009));
            }
            return;
        }

        ad.showAd(activity);
    }
}
