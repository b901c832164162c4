/*
 * Wraps a Banner carousel of albums for the home list. bindBanner stores both listeners as weak
 * references and then runs setupBanner, which sets the adapter and data. It forwards page scroll
 * and selection events, with the album at that position, to the page listener and routes clicks
 * through HomeBannerClickListener. Because the listeners are held weakly, the holder does not keep
 * them alive, and once they are collected their callbacks are silently dropped. After setup, the
 * first album is reported as selected directly.
 */
package com.ex.videosdk.ui.home.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.adapter.HomeBannerAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import java.lang.ref.WeakReference

class HomeBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): HomeBannerViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.evs_home_gourp_banner, parent, false)
            return HomeBannerViewHolder(view)
        }
    }

    private var pageListenerRef: WeakReference<BCHomeBannerListener>? = null
    private var clickListenerRef: WeakReference<HomeBannerPageClickListener>? = null

    /** The click listener of the latest bind, or null once it has been collected. */
    val pageClickListener: HomeBannerPageClickListener? get() = clickListenerRef?.get()
    private val banner: Banner<BCAlbumItem, HomeBannerAdapter>

    init {
        // Throws at construction if the inflated layout has no home_banner view.
        banner = itemView.findViewById(R.id.home_banner)!!
    }

    fun bindBanner(
        list: List<BCAlbumItem>?,
        clickListener: HomeBannerPageClickListener,
        pageListener: BCHomeBannerListener
    ) {
        this.pageListenerRef = WeakReference(pageListener)
        // Both references are replaced on every bind, so callbacks reach only the latest
        // listeners.
        this.clickListenerRef = WeakReference(clickListener)
        setupBanner(list)
    }

    private fun onBannerItemClick(data: BCAlbumItem, position: Int) {
        clickListenerRef?.get()?.onBCHomeBannerPageClick(position, data)
    }

    private fun setupBanner(list: List<BCAlbumItem>?) {
        banner.apply {
            // The adapter starts empty; the albums arrive through setDatas below.
            setAdapter(HomeBannerAdapter(emptyList()))
            isAutoLoop(true)
            setBannerGalleryEffect(75, 24, 0.85f)
            setOnBannerListener(object: OnBannerListener<BCAlbumItem> {
                override fun OnBannerClick(data: BCAlbumItem?, position: Int) {

                }
            })
            setBackgroundColor(Color.TRANSPARENT)
            // 设置数据并拿到初始选中的数据
            setDatas(list)
            addOnPageChangeListener(object: OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // The cast assumes every banner item is a BCAlbumItem, as supplied through
                    // setDatas.
                    val data = adapter.getData(position) as BCAlbumItem
                    pageListenerRef?.get()?.onBCHomeBannerPageScrolled(position, positionOffset, data)
                }

                override fun onPageSelected(position: Int) {
                    val data = adapter.getData(position) as BCAlbumItem
                    pageListenerRef?.get()?.onBCHomeBannerPageSelected(position, data)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // Clicks go through HomeBannerClickListener, which does nothing once the click listener
            // has been collected.
            setOnBannerListener(HomeBannerClickListener(this@HomeBannerViewHolder))

            // Reports the first album at position 0 after setup; a null or empty list sends no
            // initial selection.
            if (list != null && list.isNotEmpty()) {
                val firstData = list.first()
                pageListenerRef?.get()?.onBCHomeBannerPageSelected(0, firstData)
            }
        }
    }
}
