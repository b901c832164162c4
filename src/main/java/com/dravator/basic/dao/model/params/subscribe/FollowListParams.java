package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseListParam;

/**
 * A page of the contents of the media accounts the user follows.
 */
public class FollowListParams extends BaseListParam {
}
