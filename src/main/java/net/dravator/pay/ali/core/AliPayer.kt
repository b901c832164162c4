/*
 * Runs Alipay SDK payments for one activity; each blocking payV2 call is moved to the IO
 * dispatcher, and the callback variant launches it in the activity's lifecycle scope when
 * available.
 */
package net.dravator.pay.ali.core

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支付运行器
 */
class AliPayer(private val activity: Activity) : PayExecutor {

    private fun createScope(): CoroutineScope {
        val activity = activity
        return if (activity is LifecycleOwner) {
            activity.lifecycleScope
        } else {
            // With no lifecycle, SupervisorJob keeps one failed launch from cancelling later ones.
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
    }

    private val scope by lazy(::createScope)
    private fun newPayTask(): PayTask {
        return PayTask(activity)
    }

    private val payTask by lazy(::newPayTask)

    /**
     * Reading version forces the lazy payTask, so a PayTask is built during construction.
     */
    val version: String = payTask.version

    override fun payWithCallback(orderInfo: String, withLoading: Boolean, output: ResultCallback2<PayResult>) {
        scope.launch {
            val result = withContext(Dispatchers.IO) { payTask.payV2(orderInfo, withLoading) }
            output(PayResult(result))
        }.invokeOnCompletion {
            // If the scope is cancelled first, the callback still receives a PayResult built from
            // null.
            if (it is CancellationException) output(PayResult(null))
        }
    }

    override suspend fun pay(orderInfo: String, withLoading: Boolean): PayResult {
        val result = withContext(Dispatchers.IO) { payTask.payV2(orderInfo, withLoading) }
        return PayResult(result)
    }

}
