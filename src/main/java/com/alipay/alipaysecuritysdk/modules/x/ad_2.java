package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The error kinds that ag_2 reports.
 */
public enum ad_2 {
    UC_DYNAMIC_ERROR
}
