package net.dravator.pay.wx

internal object PayCallbackRegistry {
    /** prepayId 与 [IWXPay.PayCallback] 的映射 */
    // Held strongly until the answer takes it: nothing else holds a pay call's callback.
    private val callbacks = LinkedHashMap<String, IWXPay.PayCallback>(1)

    fun register(transaction: String, callback: IWXPay.PayCallback) {
        if (transaction.isEmpty()) return

        callbacks[transaction] = callback
    }

    fun take(transaction: String): IWXPay.PayCallback? {
        if (transaction.isEmpty()) return null

        return callbacks.remove(transaction)
    }
}
