package viewext

import android.view.View

/**
 * GONE also gives up layout space, unlike invisible().
 */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * 设置view不可见
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 设置view可见
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides each of the views (a null one is skipped). */
fun gone(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}

fun invisible(vararg views: View?) {
    views.forEach { it?.visibility = View.INVISIBLE }
}

fun visible(vararg views: View?) {
    views.forEach { it?.visibility = View.VISIBLE }
}
