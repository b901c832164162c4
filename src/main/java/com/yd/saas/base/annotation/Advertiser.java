package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a network adapter: value is the network's advertiser id (7 Sigmob, 39 iQIYI ...), keyClass
 * the network SDK class whose presence tells that the network's SDK is in the app.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Advertiser {
    int value();

    Class<?>[] keyClass() default {};
}
