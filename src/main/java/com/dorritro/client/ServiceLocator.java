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

    /**
     * Concurrent maps allow lookups from any thread. They reject null keys, so a null class lookup
     * throws.
     */
    private final Map<Class<? extends ComponentType>, Object> instances;

    private final Map<Class, EventInvoker> factories;

    public ServiceLocator() {
        instances = new ConcurrentHashMap<>();
        factories = new ConcurrentHashMap<>();
    }

    /**
     * Returns whatever is already stored for the key, or null. Nothing is created here.
     */
    @Override
    public <T extends ComponentType> T getAnnotation(Class<T> key) {
        Object instance = instances.get(key);
        if (instance != null) {
            return (T) instance;
        }
        if (instance != null) {
            instances.put(key, instance);
        }
        return (T) instance;
    }

    /**
     * Handlers come from a fixed list of classes. Known ones are cached after the first lookup,
     * while unknown classes return null and are not cached.
     */
    @Override
    public EventInvoker getHandler(Class target) {
        EventInvoker factory = factories.get(target);
        if (factory == null) {
            if (target == LocalVideoBasePresenter.class) {
                factory = LocalVideoSubscriber.getInstance();
            } else if (target == PlayControlComponent.class) {
                factory = PlayControlComponentInvoker.getInstance();
            } else if (target == LocalVideoActivity.class) {
                factory = RxEventBus.getInstance();
            }
            if (factory != null) {
                // Concurrent first lookups may both store a handler for the same class, and the
                // later put wins.
                factories.put(target, factory);
            }
        }
        return factory;
    }

}
