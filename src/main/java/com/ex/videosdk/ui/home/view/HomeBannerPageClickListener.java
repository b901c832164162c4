/*
 * Receives a tapped banner's position and album item; HomeBannerClickListener calls it only with a
 * non-null item.
 */
package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;

public interface HomeBannerPageClickListener {
    void onBCHomeBannerPageClick(int position, BCAlbumItem bannerItem);
}
