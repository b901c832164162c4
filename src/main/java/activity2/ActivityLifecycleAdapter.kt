/*
 * Gives empty bodies for five activity lifecycle callbacks, so subclasses override only what they
 * need; onActivityCreated and onActivityDestroyed stay abstract and must be implemented.
 */
package activity2

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }
    override fun onActivityStopped(activity: Activity) {

    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
