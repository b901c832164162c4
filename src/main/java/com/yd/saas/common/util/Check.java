package com.yd.saas.common.util;

import java.util.List;

public final class Check {
    private Check() {
    }

    public static <T> T findFirstNonNull(List<T> list) {
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
