package com.ex.videosdk.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import viewholder.BindingViewHolder

/**
 * A list adapter whose items are view bindings of type VB, inflated through the binding's
 * inflate(LayoutInflater, ViewGroup, boolean). Inside subclasses holder.binding is typed VB.
 */
abstract class BaseBindingAdapter<VB : ViewBinding, T>(data: List<T> = emptyList()) :
    BaseQuickAdapter<T, BindingViewHolder>(data) {

    @Suppress("UNCHECKED_CAST")
    val BindingViewHolder.binding: VB
        get() = viewBinding as VB

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingViewHolder {
        var type = javaClass.genericSuperclass
        var cls: Class<*> = javaClass
        while (type !is ParameterizedType || (type.rawType as Class<*>) != BaseBindingAdapter::class.java) {
            cls = cls.superclass
            type = cls.genericSuperclass
        }
        val vbClass = type.actualTypeArguments[0] as Class<*>
        val inflate = vbClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE
        )
        val binding = inflate.invoke(null, LayoutInflater.from(context), parent, false) as ViewBinding
        return BindingViewHolder(binding)
    }
}
