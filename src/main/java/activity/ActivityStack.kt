/*
 * Keeps an ordered list of live activities, oldest first and most recent last. pushActivity
 * appends an activity, or moves it to the end, and lookups read from that end backwards.
 */
package activity

import android.app.Activity
import java.util.LinkedList

object ActivityStack {

    private val activities = LinkedList<Activity?>()

    /**
     * Walks the list from the end and returns the most recent activity that is neither
     * excludeActivity nor finishing, or null when none qualifies.
     */
    fun findPreviousActivity(excludeActivity: Activity): Activity? {
        val firstIndex: Int = activities.size
        val listIterator = activities.listIterator(firstIndex)
        while (listIterator.hasPrevious()) {
            val previous = listIterator.previous()
            if (previous != excludeActivity) {
                if (!previous!!.isFinishing) {
                    return previous
                }
            }
        }
        return null
    }

    fun getActivities(): List<Activity?> = activities.toList()

    fun getTopActivity(): Activity? =
        if (activities.isEmpty()) null else activities.last

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun pushActivity(activity: Activity) {
        if (activities.contains(activity)) {
            if (activities.last != activity) {
                activities.remove(activity)
                activities.add(activity)
            }
        } else {
            activities.add(activity)
        }
    }
}
