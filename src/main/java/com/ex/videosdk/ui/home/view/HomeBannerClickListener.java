package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;
import com.youth.banner.listener.OnBannerListener;

/**
 * Forwards banner taps to the page listener held by the host view holder.
 */
public final class HomeBannerClickListener implements OnBannerListener<BCAlbumItem> {

    public final HomeBannerViewHolder host;

    public HomeBannerClickListener(HomeBannerViewHolder host) {
        this.host = host;
    }

    @Override
    public void OnBannerClick(BCAlbumItem bannerItem, int position) {
        // The host's listener is read at tap time. A tap is dropped while that listener is null (or
        // collected) or the item is null.
        HomeBannerPageClickListener pageClickListener = host.getPageClickListener();
        if (pageClickListener == null || bannerItem == null) {
            return;
        }
        pageClickListener.onBCHomeBannerPageClick(position, bannerItem);
    }
}
