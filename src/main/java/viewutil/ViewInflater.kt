/*
 * Inflates a layout that takes this ViewGroup's layout params without being attached to it. Java
 * code calls it as ViewInflater.inflate2.
 */
@file:JvmName("ViewInflater")

package viewutil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate2(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
