// Stand-in for Anko (org.jetbrains.anko, not served here): view properties.
@file:JvmName("Sdk27PropertiesKt")

package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    get() = throw AnkoException("'View.backgroundResource' property does not have a getter")
    set(value) = setBackgroundResource(value)

var ImageView.imageResource: Int
    get() = throw AnkoException("'ImageView.imageResource' property does not have a getter")
    set(value) = setImageResource(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)
