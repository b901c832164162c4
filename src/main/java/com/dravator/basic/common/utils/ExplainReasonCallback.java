package com.dravator.basic.common.utils;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * The app's hook around an XXPermissions request (interceptor(...)): the request runs with the
 * library's own prompts.
 */
public class ExplainReasonCallback implements IPermissionInterceptor {
}
