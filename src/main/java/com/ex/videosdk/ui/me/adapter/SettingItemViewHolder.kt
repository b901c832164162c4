/*
 * Inflates the setting row layout and writes a SettingEntry's title into it; the adapter creates
 * holders through create and calls bind for each position.
 */
package com.ex.videosdk.ui.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import settings.SettingEntry

/**
 * 设置项 ViewHolder
 */
class SettingItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * 创建 ViewHolder
         * @param parent RecyclerView 父容器
         * @return SettingItemViewHolder 实例
         */
        fun create(parent: ViewGroup): SettingItemViewHolder {
            // attachToRoot is false so the row takes the parent's layout params while RecyclerView
            // does the attaching.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.bc_layout_item_setting, parent, false)
            return SettingItemViewHolder(itemView)
        }
    }

    /**
     * 绑定数据
     * @param itemModel 设置项数据
     */
    fun bind(itemModel: SettingEntry) {
        // The title view is looked up on every bind, and the !! throws if the layout lacks this
        // id.
        val titleView = itemView.findViewById<TextView>(R.id.tv_setting_item_title)!!
        titleView.text = itemModel.title
    }
}
