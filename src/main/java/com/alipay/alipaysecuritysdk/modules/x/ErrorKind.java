package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The error kinds that ModuleReporter reports.
 */
public enum ErrorKind {
    UC_DYNAMIC_ERROR
}
