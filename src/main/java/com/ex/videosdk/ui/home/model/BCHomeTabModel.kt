/*
 * Describes one home tab: its id, type, label and linked menu id.
 */
package com.ex.videosdk.ui.home.model

data class BCHomeTabModel(
    val id: Int = 0,
    val type: Int = 0,
    val tab_name: String = "",
    val menu_id: Int = 0
)
