package com.dravator.basic.core.o2o

import android.os.Bundle
import app.o2o.O2ONavigator
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.client.ui.listener.OnReceiveWebTitleListener
import com.tencent.smtt.sdk.WebView

/**
 * A cloud-client (O2O) page in the app's web screen. With judgeAutoLogin and a signed-in user the
 * page opens through the O2O login address (O2ONavigator), so that the user is signed in there too;
 * else, or when that address can't be had, the page's own address opens. A page in a tab of the
 * main screen (finishable false) never closes its activity: "close" from the page goes back instead.
 */
class O2OClientFragment : BaseWebViewFragment() {

    private var onReceiveWebTitleListener: OnReceiveWebTitleListener? = null

    override fun getContentView(): Int = 0

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        val url = arguments?.getString(KEY_URL) ?: return
        if (arguments?.getBoolean(KEY_JUDGE, true) == true && UserManager2.getInstance().hasUserId()) {
            O2ONavigator.openUrlWithCallback(context, url) { finalUrl -> webView?.loadUrl(finalUrl) }
        } else {
            loadUrl(url)
        }
    }

    fun setOnReceiveWebTitleListener(listener: OnReceiveWebTitleListener?) {
        onReceiveWebTitleListener = listener
    }

    /** The site's theme colour, as the main screen paints the bar above the page. */
    fun getThemeColor(): String = AppThemeInstance.getInstance().themeColorName

    override fun onReceivedTitle(title: String?) {
        onReceiveWebTitleListener?.onReceiveTitle(title)
    }

    override fun finishActivity() {
        if (arguments?.getBoolean(KEY_FINISHABLE, true) == false) {
            if (webView?.canGoBack() == true) {
                webView.goBack()
            }
            return
        }
        super.finishActivity()
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onWebViewPageFinished(webView: WebView?, url: String?) {
    }

    companion object {
        private const val KEY_URL = "KEY_O2O_URL"
        private const val KEY_JUDGE = "KEY_JUDGE"
        private const val KEY_FINISHABLE = "KEY_FINISHABLE"

        @JvmStatic
        @JvmOverloads
        fun newInstance(url: String?, judgeAutoLogin: Boolean, finishable: Boolean = true): O2OClientFragment {
            val fragment = O2OClientFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_URL, url)
                putBoolean(KEY_JUDGE, judgeAutoLogin)
                putBoolean(KEY_FINISHABLE, finishable)
            }
            return fragment
        }
    }
}
