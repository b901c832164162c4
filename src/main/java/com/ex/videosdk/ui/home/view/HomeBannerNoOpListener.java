/*
 * Banner click listener for BCAlbumItem pages whose OnBannerClick does nothing, so every tap is
 * discarded.
 */
package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;
import com.youth.banner.listener.OnBannerListener;

public final class HomeBannerNoOpListener implements OnBannerListener<BCAlbumItem> {

    @Override
    public void OnBannerClick(BCAlbumItem data, int position) {
    }
}
