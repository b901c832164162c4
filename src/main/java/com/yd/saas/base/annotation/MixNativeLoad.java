package com.yd.saas.base.annotation;

import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the load method of a {@link com.yd.saas.base.adapter.MixNativeHandler} for one style and
 * type of native ad; the handler finds and calls it (it may be private, and may take the Activity).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MixNativeLoad {
    NativeStyle style() default NativeStyle.NATIVE;

    NativeType type() default NativeType.Feed;
}
