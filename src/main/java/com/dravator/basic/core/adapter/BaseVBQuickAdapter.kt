package com.dravator.basic.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * RecyclerView 基类适配器，使用 ViewBinding 绑定布局
 * @param <T> 数据类型
 * @param <VB> ViewBinding 类型
 */
abstract class BaseVBQuickAdapter<T, VB : ViewBinding> constructor(
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VBViewHolder<VB>>(0, data) {

    /**
     * 创建一个新的 ViewBinding 实例
     * @param inflater LayoutInflater 实例
     * @param parent 父布局
     * @return ViewBinding 实例
     */
    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    /**
     * The base is given layout id 0 and never inflates from it here. Views come from
     * inflateBinding, and the holder keeps both the binding and its root.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return VBViewHolder(
            binding,
            binding.root
        )
    }

}
