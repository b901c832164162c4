package com.dravator.basic.dao.model.response.search;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API that carries data of the type given.
 */
public class SearchBaseListResponse<T> extends BaseResponse {
}
