/*
 * Base view holder for a home-page group row that shows a title, a "more" link and a nested album
 * RecyclerView whose layout manager, decoration and adapter come from subclasses. bind stores the
 * group and a weak reference to the listener, then configures the nested list on first use. It
 * then sets the title and "more" text and visibility, hands video_list to bindAlbums and finally
 * calls the onBindGroup hook. Subclasses report album taps through notifyAlbumItemClick, and
 * "more" taps go through notifyMoreClick; both reach the listener only while it is still
 * referenced.
 */
package com.ex.videosdk.ui.home.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import java.lang.ref.WeakReference

/**
 * 分组item基类，处理公共标题/更多/专辑列表逻辑
 */
abstract class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.tv_group_title)!!
    private val moreView: TextView = itemView.findViewById(R.id.tv_group_more)!!
    protected val albumList: RecyclerView = itemView.findViewById(R.id.rv_album_list)!!

    protected var group: BCHomeSubGroupItem? = null
    /**
     * Clicks are dropped silently once the listener is garbage-collected or after clearListener;
     * each bind replaces this reference with a new one.
     */
    private var listenerRef: WeakReference<HomeGroupClickListener?>? = null
    /**
     * Without this flag, every rebind of a recycled holder would add another item decoration, so
     * the spacing would stack up.
     */
    private var isAlbumListInitialized = false

    init {
        setupMoreClick()
    }

    protected abstract fun getLayoutManager(): RecyclerView.LayoutManager?
    protected abstract fun getItemDecoration(): RecyclerView.ItemDecoration?
    protected abstract fun getAlbumAdapter(): RecyclerView.Adapter<*>
    protected abstract fun bindAlbums(albums: List<BCAlbumItem>?)

    open fun bind(group: BCHomeSubGroupItem?, listener: HomeGroupClickListener?) {
        this.group = group
        listenerRef = WeakReference(listener)
        setupAlbumList()

        // Only an explicit 0 hides the title; a null group or any other value leaves it visible.
        titleView.visibility = if (group?.is_show_menu_name == 0) View.GONE else View.VISIBLE
        titleView.text = group?.menu_name.orEmpty()

        moreView.visibility = if (group.hasMoreJump()) View.VISIBLE else View.GONE
        // Falls back to the "more" string resource when jump_desc is null or empty.
        moreView.text = group?.jump_desc?.takeIf { it.isNotEmpty() } ?: itemView.context.getString(R.string.more)
        // Removing the listener when there is no jump keeps a recycled holder from firing the
        // previous group's "more" action.
        if (group.hasMoreJump()) {
            moreView.setOnClickListener { group?.let { notifyMoreClick(it) } }
        } else {
            moreView.setOnClickListener(null)
        }

        bindAlbums(group?.video_list)
        // Runs after the albums are bound and is skipped when the group is null.
        group?.let { onBindGroup(it) }
    }

    protected open fun onBindGroup(group: BCHomeSubGroupItem) {}

    fun clearListener() {
        listenerRef?.clear()
    }

    protected fun notifyAlbumItemClick(albumItem: BCAlbumItem, position: Int) {
        listenerRef?.get()?.onBCHomeGroupAlbumItemClick(albumItem, group, position)
    }

    protected open fun notifyMoreClick(group: BCHomeSubGroupItem) {
        // adapterPosition is this row's position in the outer list at click time, not the position
        // of an album.
        listenerRef?.get()?.onBCHomeGroupMoreClick(group, adapterPosition)
    }

    protected open fun BCHomeSubGroupItem?.hasMoreJump(): Boolean {
        return this?.is_show_jump == 1
    }

    private fun setupMoreClick() {
        moreView.setOnClickListener { group?.let { notifyMoreClick(it) } }
    }

    /**
     * This must stay out of init, because there the abstract getters would run before the
     * subclass's own properties are initialized.
     */
    private fun setupAlbumList() {
        if (!isAlbumListInitialized) {
            albumList.layoutManager = getLayoutManager()
            val decoration = getItemDecoration()
            if (decoration != null) {
                albumList.addItemDecoration(decoration)
            }
            albumList.adapter = getAlbumAdapter()
            isAlbumListInitialized = true
        }
    }

    protected fun createGridLayoutManager(spanCount: Int) =
        GridLayoutManager(itemView.context, spanCount, GridLayoutManager.VERTICAL, false)

    protected fun createHorizontalLayoutManager(spanCount: Int) =
        GridLayoutManager(itemView.context, spanCount, GridLayoutManager.HORIZONTAL, false)

    protected fun createSpacingDecoration(column: Int, horizontal: Int, vertical: Int, top: Int) =
        SpacingItemDecoration(column, horizontal, vertical, top)
}
