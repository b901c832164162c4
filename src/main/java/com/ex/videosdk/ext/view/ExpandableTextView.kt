package com.ex.videosdk.ext.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * An episode's introduction: "episodeNo/total | text" (without the episode part when episodeNo is
 * empty), two lines at first; a tap shows it all and a second tap folds it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    private var expanded = false

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    fun setText(content: String?, episodeNo: String?, total: String?) {
        expanded = false
        maxLines = COLLAPSED_LINES
        text = if (episodeNo.isNullOrEmpty()) content.orEmpty() else "$episodeNo/$total | ${content.orEmpty()}"
    }

    private companion object {
        const val COLLAPSED_LINES = 2
    }
}
