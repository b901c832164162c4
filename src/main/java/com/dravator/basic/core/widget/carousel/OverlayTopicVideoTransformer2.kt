/*
 * Lays ViewPager2 pages out as a card stack. The current page and pages to its left stay full size
 * and fade as they move left. Up to visibleCount pages on the right tuck behind it, shrunk 10% per
 * step, and pages farther out are hidden.
 */
package com.dravator.basic.core.widget.carousel

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 卡片剧叠加视图，可以指定可见个数，
 * 卡片的z轴有前后堆叠的感觉
 */
class OverlayTopicVideoTransformer2(private val visibleCount: Int = 2) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        ViewCompat.setElevation(page,-abs(position))
        page.translationZ = -position
        val scale = 1 - 0.1f * position
        if (position <= 0) {
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 1 + position
        } else if (position <= visibleCount) {
            // At position 1 on a 1080px page this gives a shift of -1000px and a scale of 0.9.
            page.translationX = -position * (page.width / 1.08f)
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = 1f
        } else {
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 0f
        }
    }

    companion object
}
