package com.dravator.client.ui.listener

/** Told the title of the page a client web screen shows, each time the page reports one. */
interface OnReceiveWebTitleListener {
    fun onReceiveTitle(webTitle: String?)
}
