/*
 * Makes a WebView that opens mini program URLs from a local path resolved by MiniProgramManager
 * and loads other URLs directly. loadUrl reacts to each state the manager reports: it shows a
 * loading view with progress, an introduction dialog and the page itself. When the dialog is
 * shown, a two-count latch holds the page load until both the local URL is ready and the dialog is
 * dismissed.
 */
package net.dravator.miniprogram.core

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView
import java.util.concurrent.CountDownLatch
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.utils.MPUtils
import net.dravator.miniprogram.utils.px2dp

open class MiniProgramWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : HAdvancedWebView(context, attrs, defStyleAttr) {

    /**
     * 标记小程序地址
     */
    var miniProgramUrl: String? = null

    // 小程序信息加载完成时回调
    fun setMiniProgramPageStartListener(callback: (MPAppBean) -> Unit) {
        pageStartCallback = callback
    }

    private var pageStartCallback: ((MPAppBean) -> Unit)? = null

    private var latch: CountDownLatch? = null

    private var dialog: MiniProgramInfoDialog? = null

    private var saveUrl: String? = null

    private var loadingView: View? = null

    init {
        // 用来写入UA的
        val statusHeight = " statusBarHeight/${px2dp(context, MPUtils.statusBarHeight * 1f)} MediaConvergenceXinhua"
        settings.userAgentString = "${settings.userAgentString}$statusHeight"
    }

    override fun destroy() {
        super.destroy()
        // Reports the quit for the first mini program URL this view loaded.
        MiniProgramCounter.quit(context, miniProgramUrl)
        loadingView?.let {
            removeView(it)
            loadingView = null
        }
    }

    override fun loadUrl(url: String) {
        if (MiniProgramUtil.isMiniProgramAppUrl(url)) {
            // Only the first mini program URL is kept, so later loads do not replace it.
            if (miniProgramUrl.isNullOrEmpty()) {
                miniProgramUrl = url
            }
            MiniProgramManager.getLocalPath(context, url) {
                when (it) {
                    is MiniProgramState.BeanLoaded -> {
                        (context as? FragmentActivity)?.let { activity ->
                            showIntroductionDialog(activity, it.appBean)
                        }
                        pageStartCallback?.invoke(it.appBean)
                    }
                    is MiniProgramState.Ready -> {
                        saveUrl = it.url
                        // A positive count means a dialog thread is waiting, so this counts down
                        // instead of loading. With the dialog shown the latch starts at 2, this
                        // drops it to 1, and dismissing drops it to 0. If Ready comes before any
                        // dialog, the latch is null and the URL loads here.
                        if ((latch?.count ?: 0L) > 0L) {
                            latch?.countDown()
                        } else {
                            saveUrl?.let {
                                super.loadUrl(it)
                            }
                        }
                        // Removes the view without requesting a new layout pass.
                        loadingView?.let { view ->
                            removeViewInLayout(view)
                        }
                        Unit
                    }
                    is MiniProgramState.DownloadStart -> showLoadingView(it.appBean)
                    is MiniProgramState.DownloadProgress -> {
                        // Posts the update onto the loading view's message queue.
                        loadingView?.post {
                            (loadingView as? MiniProgramLoadingView2)?.updateProgress(it.percent)
                        }
                    }
                }
            }
        } else {
            super.loadUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showLoadingView(appBean: MPAppBean) {
        // The loading view is created once and reused by later download starts.
        if (null == loadingView) {
            loadingView = MiniProgramLoadingView2(context, appBean)
        }
        addView(loadingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun showIntroductionDialog(activity: FragmentActivity, appBean: MPAppBean) {
        if (TextUtils.isEmpty(appBean.introduction)) {
            return
        }
        // Skips apps whose dialog was already shown for this code.
        if (MiniProgramUtil.getAppIntroductionDialogShowState(activity, appBean.code)) {
            return
        }
        // One count comes from the Ready state and one from dismissing the dialog.
        latch = CountDownLatch(2)
        waitLoadUrl()
        dialog = MiniProgramInfoDialog()
        dialog!!.arguments = Bundle().apply {
            putString("INFO_DESCRIPTION", appBean.introduction)
        }
        dialog?.show(activity.supportFragmentManager, null)
        dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            latch?.countDown()
        })
        // Marks the dialog as shown, so the next open of this app skips it.
        MiniProgramUtil.setAppIntroductionDialogShowState(activity, appBean.code, true)
    }

    private fun waitLoadUrl() {
        latch?.let {
            // Waits on a separate thread so that await does not block the UI thread.
            Thread {
                try {
                    it.await()
                    // Goes back to the view's thread to load the URL saved by the Ready state.
                    post {
                        saveUrl?.let { url ->
                            super.loadUrl(url)
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }.start()
        }
    }
}
