/*
 * Marks a method at runtime with the ComponentType class it binds to. componentType has no
 * default, so it must always be given.
 */
package com.dorritro.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface ComponentBinding {
  Class<? extends ComponentType> componentType();
}
