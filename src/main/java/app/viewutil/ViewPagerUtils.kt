/*
 * Uses reflection on ViewPager2's private mRecyclerView field to switch off overscroll or to
 * expose the inner RecyclerView.
 */
package app.viewutil

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {

    @JvmStatic
    fun disableOverScroll(viewPager2: ViewPager2) {
        // Any failure here is swallowed, and overscroll stays unchanged.
        try {
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            val view = field[viewPager2] as RecyclerView
            view.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun getRecyclerView(viewPager2: ViewPager2): RecyclerView? {
        try {
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            return field[viewPager2] as RecyclerView
        } catch (ignore: Exception) {}
        // Reached when the field is missing, cannot be read or is not a RecyclerView.
        return null
    }

}
