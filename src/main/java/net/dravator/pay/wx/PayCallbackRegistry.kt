package net.dravator.pay.wx

import java.lang.ref.WeakReference

internal object PayCallbackRegistry {
    /** prepayId 与 [IWXPay.PayCallback] 的映射 */
    private val callbacks = LinkedHashMap<String, WeakReference<IWXPay.PayCallback>>(1)

    fun register(transaction: String, callback: IWXPay.PayCallback) {
        removeCleared()

        if (transaction.isEmpty()) return

        callbacks[transaction] = WeakReference(callback)
    }

    private fun removeCleared() {
        callbacks.iterator().run {
            while (hasNext()) {
                val next = next()
                if (next.value.get() == null) remove()
            }
        }
    }

    fun take(transaction: String): IWXPay.PayCallback? {
        if (transaction.isEmpty()) return null

        val weak = callbacks.remove(transaction)
        return weak?.get()
    }
}
