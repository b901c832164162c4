/*
 * Wraps a typed view binding and its root view in one recycler holder.
 */
package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.recycler.BaseViewHolder2

class BindingViewHolder<VB : ViewBinding>(
    val binding: VB,
    view: View
) : BaseViewHolder2(view)
