/*
 * Supplies notifier singletons and event invokers to the Rx event center, which CoreInitializer
 * registers it with at startup. Notifier lookups are stored per interface type in a concurrent
 * map, so later calls skip the type checks.
 */
package com.dorritro.core;

import com.dorritro.annotation.ComponentType;
import com.dorritro.core.localvideo.ILocalVideoNotify;
import com.dorritro.core.localvideo.ILocalVideoNotify_RxEvent;
import com.dorritro.core.mediaplay.IMediaPlayNotify;
import com.dorritro.core.mediaplay.IMediaPlayNotify_RxEvent;
import com.dorritro.framework.rx.event.EventInvoker;
import com.dorritro.framework.rx.event.SubscriberFinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rx事件注册表, 通过此类来获取所有注册的Rx事件
 */
public final class RxNotifyRegistry implements SubscriberFinder {

    private final Map<Class<? extends ComponentType>, Object> instanceCache = new ConcurrentHashMap<Class<? extends ComponentType>, Object>();
    private final Map<Class, EventInvoker> handlerCache = new ConcurrentHashMap<>();

    /**
     * Maps the two known notify interfaces to their generated _RxEvent singletons; any other type
     * yields null.
     */
    @Override
    public <T extends ComponentType> T getNotifier(Class<T> type) {
        Object notifier = instanceCache.get(type);
        if (notifier != null) {
            return (T) notifier;
        }
        if (type == IMediaPlayNotify.class) {
            notifier = IMediaPlayNotify_RxEvent.getInstance();
        } else if (type == ILocalVideoNotify.class) {
            notifier = ILocalVideoNotify_RxEvent.getInstance();
        }
        // ConcurrentHashMap rejects null values, so a miss is returned without being stored and is
        // checked again on the next call.
        if (notifier != null) {
            instanceCache.put(type, notifier);
        }
        return (T) notifier;
    }

    /**
     * Returns the invoker cached for the subscriber class, or null when none is cached.
     */
    @Override
    public EventInvoker getHandler(Class subscriberClass) {
        EventInvoker info = handlerCache.get(subscriberClass);
        if (info == null) {
            info = null;
            if (info != null) {
                handlerCache.put(subscriberClass, info);
            }
        }
        return info;
    }
}
