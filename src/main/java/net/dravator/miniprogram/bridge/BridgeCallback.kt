package net.dravator.miniprogram.bridge

import androidx.annotation.Keep

/**
 * Represents a callback channel for sending the result of an action back to the JavaScript side.
 *
 * An implementation of this interface is responsible for wrapping the success data
 * or error information in a standard format (e.g., a JSON object).
 */
@Keep
interface BridgeCallback {

    /**
     * Called when a bridge action has completed successfully.
     *
     * @param data The data to be sent back to JavaScript. Can be a primitive type (String, Number, Boolean)
     *             or a complex data class that can be serialized into JSON. A null value indicates success
     *             with no data (e.g., void action).
     */
    fun success(data: Any? = null)

    /**
     * Called when a bridge action fails with an error. Does nothing by default.
     *
     * @param errorMessage A human-readable message describing the error.
     * @param errorCode A numeric code for the error. Defaults to -1 for generic errors.
     */
    fun error(errorMessage: String, errorCode: Int = -1) {}
}
