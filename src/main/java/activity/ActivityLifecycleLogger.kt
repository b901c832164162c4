/*
 * Logs every lifecycle event through ToastUtils2 except save-instance-state, which does nothing,
 * and keeps ActivityStack in step. An activity is pushed when created and pushed again when
 * resumed. It is removed once destroyed.
 */
package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dravator.basic.common.utils.ToastUtils2

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        //堆栈管理
        ActivityStack.pushActivity(activity)


        ToastUtils2.log("onActivityCreated : ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {
        ToastUtils2.log("onActivityStarted : ${activity.localClassName}")
    }

    override fun onActivityResumed(activity: Activity) {
        ToastUtils2.log("onActivityResumed : ${activity.localClassName}")

        //堆栈管理
        ActivityStack.pushActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        ToastUtils2.log("onActivityPaused : ${activity.localClassName}")

    }

    override fun onActivityStopped(activity: Activity) {
        ToastUtils2.log("onActivityStopped : ${activity.localClassName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ToastUtils2.log("onActivityDestroyed : ${activity.localClassName}")
        ActivityStack.removeActivity(activity)
    }

}
