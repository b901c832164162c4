package viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list item's holder that keeps the item's view binding.
 */
class BindingViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewBinding> getBinding(): B = viewBinding as B
}
