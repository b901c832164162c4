/*
 * Implementers answer a request through the passed UniqueIdCallback, and onRequest does nothing by
 * default.
 */
package com.dravator.client.count

interface UniqueIdRequest {
    fun onRequest(uniqueIdCallback: UniqueIdCallback) {

    }
}
