/*
 * Starts an Activity of the given class from a Context, a Fragment or a FragmentActivity, building
 * an explicit Intent and filling its extras through Intent.withExtras from the supplied key–value
 * pairs. Only the Context path adds FLAG_ACTIVITY_NEW_TASK, and only when that Context is not
 * itself an Activity.
 */
package app.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.reflect.KClass

/** Activity 启动入口集合。 */
object ActivityLauncher {

    /** 从 Context（Service / Application 等）启动 Activity。 */
    fun startFromContext(starter: Context, target: KClass<*>, vararg params: Pair<String, Any?>) {
        val intent = Intent(starter, target.java)
        // Android needs a new task when an Activity is started from a non-Activity context such as
        // a Service or Application, while an Activity context keeps the new screen in its own
        // task.
        if (starter !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        starter.startActivity(intent.withExtras(*params))
    }

    /** 从 Fragment 启动 Activity。 */
    fun startFromFragment(starter: Fragment, target: KClass<*>, vararg params: Pair<String, Any?>) {
        val intent = Intent(starter.context, target.java)
        // Fragment.startActivity throws IllegalStateException if the fragment has no host, so call
        // this only while it is attached.
        starter.startActivity(intent.withExtras(*params))
    }

    /** 从 Activity 启动 Activity（便捷重载）。 */
    fun startFromActivity(starter: FragmentActivity, target: KClass<*>, vararg params: Pair<String, Any?>) {
        val intent = Intent(starter, target.java)
        starter.startActivity(intent.withExtras(*params))
    }
}
