/*
 * Connects LoadSir load states to a view and to paged list results. showLoading registers the view
 * with a throttled reload callback. showError and showEmptyWithCallback store the retry callback
 * in the global RetryConfig, bind their layouts through a Transport, then show that state.
 * bindListState turns each ListState into adapter updates, refresh-layout completion and error or
 * empty states. Reload and retry clicks share one timestamp, so a click of one kind also throttles
 * the other kind.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import state.ListState

import errors.ErrorCode as LoadErrorType

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.ext.RetryConfig
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.visibleOrGone
import com.ex.videosdk.refresh.SmartRefreshLayoutEx

import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport

// Shared timestamp used to throttle reload and retry clicks
private var lastClickTime: Long = 0

/**
 * Returns a service already showing success, so the content stays visible until another state is
 * shown. Example with an interval of 1000: if the stored click is 5000, a reload at 5600 is
 * dropped, and a reload at 6100 runs the callback and stores 6100.
 */
fun showLoading(loadThrottleInterval: Long, view: View, callback: Function0<Unit>): LoadService<Any> {
    val loadMonitor : LoadService<Any> = LoadSir.getDefault().register(view) {
        lastClickTime?.let {
            val currentTime = System.currentTimeMillis()
            if (it != 0L && currentTime - it < loadThrottleInterval) {
                return@register
            }
            lastClickTime = currentTime
        }
        callback.invoke()
    }
    loadMonitor.showSuccess()
    return loadMonitor
}

/**
 * Sets the image, tip and retry text according to the code, then lets any non-empty argument
 * override them; the title keeps the layout's own text unless message is non-empty.
 */
fun bindErrorView(
    bizCode: Int,
    message: String,
    msgTitle: String,
    btnTxt: String,
    loadService: LoadService<Any>,
    ac: Context,
    v: View
) {
    val image = v.findViewById<ImageView>(R.id.error_img)!!
    var title = v.findViewById<TextView>(R.id.error_title)!!
    var tip = v.findViewById<TextView>(R.id.error_tip)!!
    var retry = v.findViewById<TextView>(R.id.error_retry)!!
    when {
        bizCode == LoadErrorType.NETWORK_ERROR.key || bizCode == LoadErrorType.TIMEOUT_ERROR.key -> {
            image.setImageResource(R.mipmap.bc_ic_network_error)
            tip.text = v.context.getString(R.string.check_network_click_reload)
            retry.text = v.context.getString(R.string.click_retry)
        }
        // These three codes and every other non-network code get the same unauth image, a blank
        // tip and the retry label.
        bizCode == 10024 || bizCode == 10029 || bizCode == 10025 -> {
            image.setImageResource(R.mipmap.bc_ic_unauth)
            tip.text = ""
            retry.text = v.context.getString(R.string.click_retry)
        }
        else -> {
            image.setImageResource(R.mipmap.bc_ic_unauth)
            tip.text = ""
            retry.text = v.context.getString(R.string.click_retry)
        }
    }
    if (message.isNotEmpty()) title.text = message
    if (msgTitle.isNotEmpty()) tip.text = msgTitle
    if (!btnTxt.isNullOrEmpty()) retry.text = btnTxt

    // Reads the global flag set by the last showError or showEmptyWithCallback; when it is false
    // the listener is removed, so the retry label does nothing.
    if (RetryConfig.isRetryEnabled) {
        retry.setOnClickListener {
            onErrorRetryClick(loadService, it)
        }
    } else {
        retry.setOnClickListener(null)
    }
}

/**
 * Title and message replace the layout text only when non-empty. The visible flag shows or hides
 * the image even when no imageInfo is given, and the retry listener follows the same global flag
 * as the error view.
 */
fun bindEmptyView(
    title: String,
    message: String,
    imageInfo: Any?,
    visible: Boolean,
    loadService: LoadService<Any>,
    ac: Context,
    v: View
) {
    if (title.isNotEmpty()) {
        v.findViewById<TextView>(R.id.tvCallBackEmptyTitle)!!.text = title
    }
    if (message.isNotEmpty()) {
        v.findViewById<TextView>(R.id.tvCallBackEmptyTry)!!.text = message
    }
    if (imageInfo != null) {
        v.findViewById<View>(R.id.ivCallBackEmptyImg)!!.let {
            val iv = it as ImageView
            iv.load(
                imageInfo
            )
        }
    }
    v.findViewById<View>(R.id.ivCallBackEmptyImg)!!.visibleOrGone(visible)

    if (RetryConfig.isRetryEnabled) {
        v.findViewById<TextView>(R.id.tvCallBackEmptyTry)!!.setOnClickListener {
            onEmptyRetryClick(loadService, it)
        }
    } else {
        v.findViewById<TextView>(R.id.tvCallBackEmptyTry)!!.setOnClickListener(null)
    }
}

/**
 * Uses a fixed 500 ms window rather than the caller's interval, and runs whichever callback
 * RetryConfig holds at click time.
 */
private fun onErrorRetryClick(loadService: LoadService<Any>, it: View?) {
    lastClickTime?.let { lastTime ->
        val currentTime = System.currentTimeMillis()
        if (lastTime != 0L && currentTime - lastTime < 500) {
            return
        }
        lastClickTime = currentTime
    }
    RetryConfig.retryCallback?.invoke()
}

private fun onEmptyRetryClick(loadService: LoadService<Any>, it: View?) {
    lastClickTime?.let { lastTime ->
        val currentTime = System.currentTimeMillis()
        if (lastTime != 0L && currentTime - lastTime < 500) {
            return
        }
        lastClickTime = currentTime
    }
    RetryConfig.retryCallback?.invoke()
}


//自定绑定 萤幕上 bicode 及 错误訊息
fun LoadService<Any>.showError(
    message: String = "",
    bizCode: Int = -1,
    tips: String = "",
    retryText: String = "",
    retryCallback: (() -> Unit)? = null
) {
    // A null retryCallback disables retry but leaves the previous callback stored; it cannot be
    // clicked while the flag is false.
    RetryConfig.isRetryEnabled = retryCallback != null
    if (retryCallback != null) {
        RetryConfig.retryCallback = retryCallback
    }
    setCallBack(
        ErrorCallback::class.java,
        Transport { ac, v ->
            bindErrorView(bizCode, message, tips, retryText, this@showError, ac, v)
        })
    showCallback(ErrorCallback::class.java)
}

fun LoadService<Any>.showEmpty(
    title: String = "",
    titleTry: String = "",
    imageInfo: Any? = null,
    visible: Boolean = true,
) {
    // Only binds the empty layout; it becomes visible once showCallback is called for
    // RequestLauncher, as showEmptyWithCallback does.
    setCallBack(
        RequestLauncher::class.java,
        Transport { ac, v ->
            bindEmptyView(title, titleTry, imageInfo, visible, this@showEmpty, ac, v)
        })
}

fun LoadService<Any>.showEmptyWithCallback(
    title: String = "",
    titleTry: String = "",
    imageInfo: Any? = null,
    visible: Boolean = true,
    retryCallback: (() -> Unit)? = null
) {
    RetryConfig.isRetryEnabled = retryCallback != null
    if (retryCallback != null) {
        RetryConfig.retryCallback = retryCallback
    }
    showEmpty(title, titleTry, imageInfo, visible)
    showCallback(RequestLauncher::class.java)
}

/**
 * On success the list is replaced on refresh and appended otherwise, then hasMore decides how
 * load-more ends; if the adapter is still empty afterwards, the empty state is shown with retry
 * disabled.
 */
fun <T : Any> bindListState(
    data: ListState<T>,
    baseQuickAdapter: BaseQuickAdapter<T, *>,
    loadService: LoadService<Any>,
    recyclerView: RecyclerView,
    refreshLayout: SmartRefreshLayoutEx
) {
    if (data.isSuccess) {
        loadService.showSuccess()
        if (data.isRefresh) {
            refreshLayout.finishRefresh()
            baseQuickAdapter.submitList(data.list)
        } else {
            baseQuickAdapter.addAll(data.list)
        }
        if (data.hasMore) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        if (baseQuickAdapter.items.isEmpty()) {
            loadService.showEmptyWithCallback()
        }
    } else {
        // A failed refresh shows the error with no retry callback, which disables the retry label;
        // a failed page load only ends load-more with no more data and keeps the current items.
        if (data.isRefresh) {
            refreshLayout.finishRefresh()
            loadService.showError(
                message = data.message,
                bizCode = data.code
            )
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
