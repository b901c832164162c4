package com.yd.saas.common.util.feature;

public interface BiConsumer<T, U> {
    void accept(T first, U second);
}
