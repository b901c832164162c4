package com.yd.saas.common.util.feature;

public interface Consumer<T> {
    void accept(T value);
}
