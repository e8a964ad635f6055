/*
 * Stand-in for ARouter's @Route annotation (the real ARouter finds routes by scanning the app's
 * dex, which Robolectric has not). Marks a routed activity or provider with its path.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
