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
