package com.dravator.basic.dao.model.response.gyqmp;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API that carries data of the type given.
 */
public class GyQmpBaseResponse<T> extends BaseResponse {
}
