/*
 * Base recycler view holder that gives each holder its own int-keyed SparseArray.
 */
package app.recycler

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val views: SparseArray<Any> = SparseArray()
}
