/*
 * Connects the hosting WebView's browser-side requests to the fragment that owns it, keeping the
 * shared state on that fragment: the geolocation grant, the fullscreen custom view and its
 * callback, and the title listener. Geolocation prompts pass straight through once granted, are
 * deferred while the fragment is not resumed, and otherwise go to a permission request. Fullscreen
 * views are added to and removed from the fragment's customViewContainer. File-chooser requests
 * are routed to image capture, video capture or a file picker according to the page's accept
 * types.
 */
package com.dravator.client

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.dravator.client.ui.fragment.AbsBaseFragment

class FragmentWebChromeClient(val fragment: AbsBaseFragment) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissionsCallback) {
        // Once geolocationGranted is set, later prompts go straight to the default handling
        // without asking again.
        if (fragment.geolocationGranted) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        } else {
            // While the fragment is not resumed, the origin and callback are stored and
            // hasPendingGeolocation is set, so the request can be completed later instead of
            // asking from an inactive screen.
            if (!fragment.isResumed) {
                fragment.geolocationOrigin = origin
                fragment.geolocationCallback = callback
                fragment.hasPendingGeolocation = true
                return
            }
            // The lambda records the grant on the fragment, so later prompts take the first
            // branch.
            requestGeolocationPermission(fragment, origin, callback) {
                fragment.geolocationGranted = true
            }
        }
    }

    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // Without a container there is nowhere to show the view, so the request is ignored.
        if (fragment.customViewContainer == null) {
            return
        }
        // Only one custom view is shown at a time. A second request is declined at once through
        // its own callback.
        if (fragment.customView != null) {
            callback.onCustomViewHidden()
            return
        }
        fragment.customView = view
        fragment.customViewCallback = callback
        // The black background and MATCH_PARENT sizing make the view cover the whole container.
        view.setBackgroundColor(Color.BLACK)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        fragment.customViewContainer.addView(fragment.customView, params)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        // Returns early when nothing is showing, so a repeated hide call does nothing.
        if (fragment.customView == null || fragment.customViewContainer == null) {
            return
        }
        // An exception from the callback is only logged. This way the view is still removed and
        // customView is cleared, which lets onShowCustomView accept the next view.
        try {
            fragment.customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.customViewContainer.removeView(fragment.customView)
        fragment.customView = null
    }

    override fun onProgressChanged(view: WebView?, progress: Int) {
        super.onProgressChanged(view, progress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        fragment.onReceiveWebTitleListener?.onReceiveTitle(title)
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled) {
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes.isEmpty()) {
                // Answering null ends the page's request. This matters because returning true
                // below leaves delivery of the result to this client.
                filePathCallback?.onReceiveValue(null)
            } else {
                val acceptType = fileChooserParams.acceptTypes[0]
                if (acceptType.isNotEmpty()) {
                    if (acceptType.contains("image")) {
                        launchImageCapture(fragment, filePathCallback)
                    } else if (acceptType.contains("video")) {
                        launchVideoCapture(fragment, filePathCallback)
                    } else {
                        filePathCallback?.onReceiveValue(null)
                    }
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
        } else {
            // For the file picker, dots are stripped from each accept type, so ".pdf" becomes
            // "pdf". Null params give no type filter, and MODE_OPEN_MULTIPLE allows several files
            // to be picked.
            val multiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
            val acceptTypes = fileChooserParams?.acceptTypes?.map { it.replace(".", "") }
            if (acceptTypes == null) {
                launchFileChooser(fragment, filePathCallback, null, multiple)
            } else if (acceptTypes.size == 1 &&
                (acceptTypes[0].contains("image") || acceptTypes[0].contains("video"))
            ) {
                launchFileChooser(fragment, filePathCallback, arrayOf(acceptTypes[0]), multiple)
            } else {
                launchFileChooser(fragment, filePathCallback, acceptTypes.toTypedArray(), multiple)
            }
        }
        // Returning true tells the WebView that this client delivers the result through
        // filePathCallback on every path above.
        return true
    }
}
