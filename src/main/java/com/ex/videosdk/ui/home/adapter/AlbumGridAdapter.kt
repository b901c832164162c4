package com.ex.videosdk.ui.home.adapter

import com.ex.videosdk.ui.home.model.BCAlbumItem

/**
 * Albums of a home group in a grid, as cover cards; a tap reports the album and its position.
 */
class AlbumGridAdapter(onItemClick: (BCAlbumItem, Int) -> Unit) : AlbumListAdapter(onItemClick)
