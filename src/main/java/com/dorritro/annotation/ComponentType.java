/*
 * Empty marker interface; ServiceLocator keys stored component instances by its subtypes.
 */
package com.dorritro.annotation;

public interface ComponentType {}
