package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * The batch programme-guide request of the radio/TV cards in a news list.
 */
public class EPGParams2 extends BaseParam {
}
