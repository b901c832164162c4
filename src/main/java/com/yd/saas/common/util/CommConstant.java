package com.yd.saas.common.util;

public final class CommConstant {
    private CommConstant() {
    }

    /** The log tag of a network's class: "YdSDK-NETWORK-ClassName". */
    public static String getClassTag(String network, Class<?> type) {
        return "YdSDK-" + network + "-" + type.getSimpleName();
    }
}
