/*
 * Callbacks for a home subgroup: a tap on its "more" entry, or a tap on one of its album items.
 * Each callback also gets the parent group's position.
 */
package com.ex.videosdk.ui.home.view;

import com.ex.videosdk.ui.home.model.BCAlbumItem;
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem;

public interface HomeGroupClickListener {
    void onBCHomeGroupMoreClick(BCHomeSubGroupItem subGroup, int parentGroupPosition);

    void onBCHomeGroupAlbumItemClick(BCAlbumItem albumItem, BCHomeSubGroupItem subGroup, int parentGroupPosition);
}
