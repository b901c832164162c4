/*
 * Tracks fragment class names and reports whether an activity reachable from a context currently
 * hosts one. containsRegisteredFragment unwraps ContextWrapper layers until it finds a
 * FragmentActivity, then checks only the fragments in that activity's support fragment manager;
 * isBlocked separately ORs four SiteConfig options.
 */
package app.fragment

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

import app.helper.SiteConfig

object FragmentRegistry {

    /**
     * A set, so registering the same name twice has no extra effect.
     */
    private val classNames: MutableSet<String> = mutableSetOf()

    fun register(className: String) {
        classNames.add(className)
    }

    fun containsRegisteredFragment(context: Context): Boolean {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) {
                for (fragment in ctx.supportFragmentManager.fragments) {
                    if (fragment?.javaClass?.name in classNames) {
                        return true
                    }
                }
                return false
            }
            ctx = ctx.baseContext
        }
        return false
    }

    fun isBlocked(): Boolean {
        return SiteConfig.isSiteOption8() ||
            SiteConfig.isSiteOption48() ||
            SiteConfig.isSiteOption37() ||
            SiteConfig.isSiteOption33()
    }
}
