/*
 * Singleton success callback that ignores whatever value it receives.
 */
package com.ex.videosdk.ui.viewmodel

object NoOpCallback : (Any) -> Unit {
    override fun invoke(it: Any) {}
}
