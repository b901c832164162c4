/*
 * Routes loadUrl through MicroAppManager when MiniAppPaths recognizes the URL, and loads any other
 * URL directly. The manager's callback states drive a full-size loading overlay. DownloadStart
 * shows the overlay, and Ready loads the resolved URL and removes the overlay.
 */
package com.dravator.basic.core.widget.web.microapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import app.miniapp.MiniAppPaths

import com.dravator.basic.common.widget.empty.XYProgressCallback
import com.dravator.basic.core.R
import net.dravator.miniprogram.core.MiniProgramWebView

open class X5MicroAppWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MiniProgramWebView(context, attrs, defStyleAttr) {
    /**
     * Null until the first showLoadingView call. removeLoadingView detaches the view but keeps
     * this reference set.
     */
    var loadingView2: View? = null

    fun removeLoadingView() {
        loadingView2?.let {
            removeViewInLayout(it)
        }
    }

    /**
     * The view is created once and reused. It is added only while it has no parent, since a
     * View can have only one parent.
     */
    fun showLoadingView() {
        if (loadingView2 == null) {
            loadingView2 = XYProgressCallback().setCallback(null, context, null).rootView
            loadingView2?.let {
                // Hides the tvEmptyLoading child when the created view contains one.
                it.findViewById<View>(R.id.tvEmptyLoading)?.visibility = View.GONE
            }
        }
        // The view covers the whole web view.
        if (loadingView2?.parent == null) {
            addView(loadingView2, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun loadUrl(url: String) {
        if (MiniAppPaths.isMediaConvergenceUrl(url)) {
            // super.loadUrl inside the callback skips this override, so a Ready URL is never
            // routed again. Ready falls back to the original url when it.url is null, and progress
            // states change nothing.
            MicroAppManager.loadMicroAppUrl(context, url) {
                when (it) {
                    is MicroAppState.Ready -> {
                        // 加载url
                        super.loadUrl(it.url ?: url)
                        // 关闭动画
                        removeLoadingView()
                    }
                    is MicroAppState.DownloadStart -> {
                        // 开始加载动画
                        showLoadingView()
                    }
                    is MicroAppState.DownloadProgress -> {
                    }
                }
            }
        } else {
            super.loadUrl(url)
        }
    }
}
