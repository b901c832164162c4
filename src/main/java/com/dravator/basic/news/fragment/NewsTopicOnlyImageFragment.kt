package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * A channel tab opened by its route (/news/fragment/NewsTopicOnlyImageFragment) from the channel
 * settings: nothing in the code names more of it than the route, so it is the channel news list
 * of NewsFragment as it stands.
 */
@Route(path = "/news/fragment/NewsTopicOnlyImageFragment")
class NewsTopicOnlyImageFragment : NewsFragment()
