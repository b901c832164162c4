package com.ex.videosdk.ui.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The proxy layout of [NestedScrollableHost] when nested scrolling is off: it leaves every gesture
 * to the parents.
 */
class DisableNestedScrollableHost(context: Context) : FrameLayout(context)
