package decorator

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts header adapters above a list adapter in one RecyclerView (a ConcatAdapter): build it for
 * the list adapter, attach it to the RecyclerView, then add headers.
 */
class HeaderDecorator private constructor(private val concatAdapter: ConcatAdapter) {

    /** Adds a header adapter above the ones already added (and above the list). */
    fun addHeader(header: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        concatAdapter.addAdapter(0, header)
    }

    class Builder(private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        fun attachTo(recyclerView: RecyclerView): HeaderDecorator {
            val concatAdapter = ConcatAdapter(adapter)
            recyclerView.adapter = concatAdapter
            return HeaderDecorator(concatAdapter)
        }
    }
}
