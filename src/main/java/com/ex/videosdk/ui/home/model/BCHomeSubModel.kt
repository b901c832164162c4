/*
 * Wraps the ordered list of menu groups for one home sub-page.
 */
package com.ex.videosdk.ui.home.model

/**
 * Defaults to a new empty mutable list when omitted.
 */
data class BCHomeSubModel(
    val menu_list:MutableList<BCHomeSubGroupItem> = arrayListOf()
)
