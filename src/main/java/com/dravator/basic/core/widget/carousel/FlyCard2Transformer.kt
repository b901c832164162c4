package com.dravator.basic.core.widget.carousel

import androidx.viewpager2.widget.ViewPager2

/**
 * The page transformer of the fly-card reading pages: the cards stacked, two visible behind the
 * current one.
 */
class FlyCard2Transformer : ViewPager2.PageTransformer by OverlayTopicVideoTransformer2()
