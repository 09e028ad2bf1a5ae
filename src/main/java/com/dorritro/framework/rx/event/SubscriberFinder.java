package com.dorritro.framework.rx.event;

import com.dorritro.annotation.ComponentType;

public interface SubscriberFinder {

    <T extends ComponentType> T getAnnotation(Class<T> annotationClass);

    /**
     * RxEventCenter treats a null result as no handler and keeps searching.
     */
    EventInvoker getHandler(Class clazz);
}
