package com.dravator.basic.core.widget.carousel

import androidx.viewpager2.widget.ViewPager2

/**
 * The stacked-cards page transformer of the activity style card: two cards visible behind the
 * current one.
 */
class OverlayTransformer3 : ViewPager2.PageTransformer by OverlayTopicVideoTransformer2()
