/*
 * A reflective Type meaning List<elementType> with no owner type, built at runtime for APIs that
 * take a java.lang.reflect.Type when the element class is known only as a Class value.
 */
package com.dravator.basic.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ParameterizedListType implements ParameterizedType {

    public Class elementType;

    public ParameterizedListType(Class elementType) {
        this.elementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{elementType};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return List.class;
    }
}
