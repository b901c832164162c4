/*
 * Forwards pause, resume and destroy callbacks for one tracked Activity to a TemplateAd and
 * ignores every other Activity. Each of these three callbacks dereferences the weak reference and
 * compares it by identity with the Activity passed in. Events from other screens, or events that
 * arrive after the tracked Activity has been collected, therefore do nothing. On destroy the ad is
 * first asked to unregister callbacks for that Activity and only then runs its own destroy
 * handling.
 */
package ad.template;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sollalin.mob.ad.TemplateAd;

import java.lang.ref.WeakReference;

/**
 * 监听Activity生命周期，处理模板生命周期
 */
public class AdActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    public final TemplateAd ad;

    /**
     * Weak, so holding this listener does not keep the Activity alive. It is raw-typed, so each
     * use casts the referent to Activity.
     */
    public final WeakReference activityRef;

    public AdActivityLifecycle(TemplateAd ad, WeakReference activityRef) {
        this.ad = ad;
        this.activityRef = activityRef;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Activity curActivity = (Activity) activityRef.get();
        // Lifecycle callbacks can fire for any Activity in the application, so only the tracked
        // one is acted on. A cleared reference gives null and is skipped.
        if (curActivity != null && curActivity == activity) {
            ad.unregisterActivityCallbacks(activity);
            ad.onActivityDestroy();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Activity curActivity = (Activity) activityRef.get();
        if (curActivity != null && curActivity == activity) {
            ad.onActivityPause();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Activity curActivity = (Activity) activityRef.get();
        if (curActivity != null && curActivity == activity) {
            ad.onActivityResume();
        }

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }
}
