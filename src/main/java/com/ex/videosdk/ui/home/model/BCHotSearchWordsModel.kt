/*
 * Holds a menu's candidate search words and an integer flag on whether to show them.
 */
package com.ex.videosdk.ui.home.model

data class BCHotSearchWordsModel(
    val is_show_search_word: Int= 0,
    val search_candidate_words: List<BCSearchWords> = listOf(),
    val menu_id: Int= 0
)
