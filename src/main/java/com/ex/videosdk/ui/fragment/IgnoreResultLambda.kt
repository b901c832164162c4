/*
 * Takes any result and does nothing with it.
 */
package com.ex.videosdk.ui.fragment

private val ignoreResultLambda: (Any) -> Unit = {}
