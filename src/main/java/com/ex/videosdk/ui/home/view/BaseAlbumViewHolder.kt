/*
 * Common base type for album item holders; adds nothing to RecyclerView.ViewHolder.
 */
package com.ex.videosdk.ui.home.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
