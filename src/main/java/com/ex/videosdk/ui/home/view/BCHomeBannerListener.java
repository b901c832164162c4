package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;

/**
 * Told which page of the home banner is shown and how far it has scrolled.
 */
public interface BCHomeBannerListener {
    void onBCHomeBannerPageSelected(int position, BCAlbumItem albumItem);

    void onBCHomeBannerPageScrolled(int position, float positionOffset, BCAlbumItem albumItem);
}
