package com.dravator.client.count

/**
 * Hands the statistics service the signed request of the current user: its time stamp and the
 * signed parameters (either empty when there is no user).
 */
interface UniqueIdCallback {
    fun onCall(timeStamp: String?, params: String?)
}
