package net.dravator.pay.ali.core

/**
 * Represents a function with one parameter.
 *
 * @param P the type of the parameter
 */
fun interface ResultCallback2<in P> {
    /**
     * The operator form lets callers write output(result) like a function call.
     */
    operator fun invoke(value: P)
}
