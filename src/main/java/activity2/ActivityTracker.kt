/*
 * Keeps a list of weak references to live activities, fed by application lifecycle callbacks.
 * Calling register installs the callback: each create event adds an entry and each destroy event
 * removes the matching one. All changes to the list must happen on the main thread.
 */
package activity2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import java.lang.ref.WeakReference

class ActivityTracker {
    /**
     * Weak references keep this list from holding activities in memory on its own.
     */
    private val activities: MutableList<WeakReference<Activity>> = mutableListOf()

    fun addActivity(activity: Activity) {
        // The list has no locking, so both add and remove reject calls from any thread other than
        // the main looper's.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must in Main Thread!")
        }
        activities.add(WeakReference(activity))
    }

    fun removeActivity(activity: Activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must in Main Thread!")
        }
        activities.removeFromList(activity)
    }

    /**
     * Removes only the first entry whose referent is identical (===) to needle; if none matches,
     * the list is left unchanged.
     */
    fun <T> MutableList<WeakReference<T>>.removeFromList(needle: T) {
        find { it.get() === needle }.also {
            if (it != null) {
                this.remove(it)
            }
        }
    }

    private val lifecycleCallback = object : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            this@ActivityTracker.addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            this@ActivityTracker.removeActivity(activity)
        }
    }

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

}
