package com.dravator.basic.dao.utils;

import android.content.Context;

import com.dravator.basic.dao.presenter.BasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

    /**
     * Finds the presenter class that hostClass (an activity or fragment) names as its type argument,
     * and returns that presenter's (Context, view) constructor that accepts hostClass as the view,
     * or null when there is none.
     */
    public static Constructor reflectConstructor(Class<?> hostClass) {
        for (Class<?> c = hostClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (!(argument instanceof Class) || !BasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                    continue;
                }
                for (Constructor<?> constructor : ((Class<?>) argument).getConstructors()) {
                    Class<?>[] types = constructor.getParameterTypes();
                    if (types.length == 2 && types[0].isAssignableFrom(Context.class) && types[1].isAssignableFrom(hostClass)) {
                        return constructor;
                    }
                }
            }
        }
        return null;
    }
}
