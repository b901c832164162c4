/*
 * Pairs one search word's text with the video id it points to.
 */
package com.ex.videosdk.ui.home.model

data class BCSearchWords(
    val text: String = "",
    val video_id: Int = 0
)
