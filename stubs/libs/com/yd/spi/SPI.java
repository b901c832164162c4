/*
 * Stand-in for the YD SaaS SDK's service-provider annotation (com.yd.spi), which no registry
 * serves: it names the interface under which the host finds an adapter class.
 */
package com.yd.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SPI {
    Class<?> value();
}
