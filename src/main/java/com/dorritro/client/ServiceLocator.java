/*
 * Answers the event framework's lookups. getHandler maps three known target classes to their
 * singleton invokers and caches each one in a concurrent map. getNotifier returns whatever
 * instance is already stored for a component type, or null.
 */
package com.dorritro.client;

import com.dorritro.annotation.ComponentType;
import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.localvideo.RxEventBus;
import com.dorritro.client.localvideo.presenter.LocalVideoBasePresenter;
import com.dorritro.client.localvideo.presenter.LocalVideoSubscriber;
import com.dorritro.client.player.component.PlayControlComponent;
import com.dorritro.client.player.component.PlayControlComponentInvoker;
import com.dorritro.framework.rx.event.EventInvoker;
import com.dorritro.framework.rx.event.SubscriberFinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ServiceLocator
 * <p/>
 * 组件服务定位器：按类查找组件实例和事件处理器，并缓存结果
 */

public final class ServiceLocator implements SubscriberFinder {

    private final Map<Class<? extends ComponentType>, Object> instances;

    private final Map<Class, EventInvoker> handlers;

    public ServiceLocator() {
        // Concurrent maps allow lookups from several threads, but they reject null keys and
        // values.
        instances = new ConcurrentHashMap<>();
        handlers = new ConcurrentHashMap<>();
    }

    @Override
    public <T extends ComponentType> T getNotifier(Class<T> key) {
        // The result is an unchecked cast of the stored value. A missing key gives null, and no
        // instance is ever created or stored here.
        Object instance = instances.get(key);
        if (instance != null) {
            return (T) instance;
        }
        if (instance != null) {
            instances.put(key, instance);
        }
        return (T) instance;
    }

    @Override
    public EventInvoker getHandler(Class target) {
        EventInvoker handler = handlers.get(target);
        // On a cache miss, only LocalVideoBasePresenter, PlayControlComponent and
        // LocalVideoActivity map to a handler. Any other class yields null and is looked up again
        // on the next call.
        if (handler == null) {
            if (target == LocalVideoBasePresenter.class) {
                handler = LocalVideoSubscriber.getInstance();
            } else if (target == PlayControlComponent.class) {
                handler = PlayControlComponentInvoker.getInstance();
            } else if (target == LocalVideoActivity.class) {
                handler = RxEventBus.getInstance();
            }
            // The null check is required: ConcurrentHashMap throws NullPointerException for a null
            // value.
            if (handler != null) {
                handlers.put(target, handler);
            }
        }
        return handler;
    }

}
