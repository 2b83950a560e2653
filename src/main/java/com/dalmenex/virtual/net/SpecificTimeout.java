/*
 * Per-method timeout, read at runtime by LogInterceptor and applied alike to connect, read and
 * write.
 */
package com.dalmenex.virtual.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpecificTimeout {
    int duration();

    TimeUnit unit();
}
