package com.ex.videosdk.base.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over items: subclasses create the holders and bind one item at a time. Item and
 * item-child click listeners get the adapter, the tapped view and the position.
 */
abstract class BaseQuickAdapter<T, VH : RecyclerView.ViewHolder>(items: List<T> = emptyList()) :
    RecyclerView.Adapter<VH>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    fun interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    /** 当前数据；赋值即刷新 */
    var items: List<T> = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onItemClickListener: OnItemClickListener? = null
    private val onItemChildClickListeners = mutableMapOf<Int, OnItemChildClickListener>()

    private var attachedRecyclerView: RecyclerView? = null

    /** 所在的 RecyclerView（附着前不可用） */
    val recyclerView: RecyclerView
        get() = attachedRecyclerView ?: throw IllegalStateException("adapter is not attached to a RecyclerView")

    /** 所在 RecyclerView 的 Context（附着前不可用） */
    val context: Context
        get() = recyclerView.context

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T? = items.getOrNull(position)

    /** 替换一项并刷新该项 */
    operator fun set(position: Int, item: T) {
        items = items.toMutableList().also { it[position] = item }
    }

    /** 替换全部数据 */
    fun submitList(list: List<T>?) {
        items = list ?: emptyList()
    }

    /** 替换全部数据 */
    fun setList(list: List<T>?) = submitList(list)

    /** 追加数据 */
    fun addAll(list: Collection<T>) {
        if (list.isEmpty()) return
        val start = items.size
        items = items + list
        notifyItemRangeInserted(start, list.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun addOnItemChildClickListener(@IdRes id: Int, listener: OnItemChildClickListener) {
        onItemChildClickListeners[id] = listener
    }

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, item: T?)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = onCreateViewHolder(parent.context, parent, viewType)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, view, position)
        }
        for ((id, listener) in onItemChildClickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onItemChildClick(this, view, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, getItem(position))
    }
}
