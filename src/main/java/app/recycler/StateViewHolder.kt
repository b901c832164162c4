/*
 * A recycler holder whose item view is a full-size FrameLayout holding at most one content view.
 * Content can be set at construction or swapped later, and passing null empties the frame.
 */
package app.recycler

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class StateViewHolder(
    parent: ViewGroup,
    contentView: View?,
    toChangeParentSize: Boolean,
    val stateLayout: FrameLayout = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        attachView(this, contentView, toChangeParentSize)
    }
) : RecyclerView.ViewHolder(stateLayout) {

    fun setContent(view: View?, toChangeParentSize: Boolean) {
        attachView(stateLayout, view, toChangeParentSize)
    }

    companion object {
        private fun attachView(parent: ViewGroup, view: View?, toChangeParentSize: Boolean) {
            if (view == null) {
                parent.removeAllViews()
                return
            }
            // Skips the work when the view is already the frame's only child.
            if (parent.childCount == 1 && parent.getChildAt(0) == view) {
                return
            }
            (view.parent as? ViewGroup)?.removeView(view)
            // A view without layout params is shown at wrap-content size, centered.
            if (view.layoutParams == null) {
                view.layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER
                }
            }
            // Copies the child's size onto the frame. For example, a child with -2/-2 turns the
            // frame's initial -1/-1 into wrap-content.
            if (toChangeParentSize) {
                parent.layoutParams = parent.layoutParams.apply {
                    height = view.layoutParams.height
                    width = view.layoutParams.width
                }
            }
            parent.removeAllViews()
            parent.addView(view)
        }
    }
}
