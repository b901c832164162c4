package com.dravator.basic.main.shortvideo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;

/**
 * A channel's short videos full screen, from the tapped one on: the list that
 * NavigationUtils.playShortVideoFull leaves in NewsItemCache, with its paging extras.
 */
@Route(path = "/main/ShortVideoDetailActivity")
public class ShortVideoDetailActivity extends MediaShortVideoListActivity {
}
