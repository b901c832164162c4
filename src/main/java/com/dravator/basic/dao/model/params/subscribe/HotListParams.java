package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseListParam;

/**
 * A page of the hot media contents (or those found by keyword).
 */
public class HotListParams extends BaseListParam {
}
