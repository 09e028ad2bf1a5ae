/*
 * Event bus on a serialized PublishRelay: post pushes any object to all current subscribers, and
 * toObservable gives a stream of only the events of one class, optionally with a bounded buffer.
 * Each bus registers itself by name in a shared registry when constructed.
 */
package com.dorritro.framework.rx;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @apiNote Rx事件机制
 */
public class RxBus {

    final Relay<Object> relay;
    private final int maxBufferSize;
    private final String name;

    private RxBus(int maxBufferSize, String name) {
        this.maxBufferSize = maxBufferSize;
        this.name = name;
        // Serialized so post can be called from several threads; a PublishRelay replays nothing to
        // later subscribers.
        this.relay = PublishRelay.create().toSerialized();

        // A second bus with the same name replaces the first in the map; a null name throws from
        // ConcurrentHashMap.
        BusRegistry.buses.put(name, this);
    }

    public static RxBus create(int maxBufferSize, String name) {
        return new RxBus(maxBufferSize, name);
    }

    public void post(Object obj) {
        relay.accept(obj);
    }

    public <T> Observable<T> toObservable(final Class<T> clazz) {
        // Filtering comes before buffering, so only matching events use the maxBufferSize slots;
        // zero or less takes the plain branch. A posted String reaches toObservable(String.class)
        // and toObservable(Object.class) but not toObservable(Integer.class).
        if (maxBufferSize > 0) {
            return relay.toFlowable(BackpressureStrategy.BUFFER)
                    .filter(new Predicate<Object>() {
                        @Override
                        public boolean test(Object t) throws Exception {
                            return clazz.isInstance(t);
                        }
                    })
                    .onBackpressureBuffer(maxBufferSize)
                    .cast(clazz)
                    .toObservable();
        } else {
            return relay.filter(new Predicate<Object>() {
                @Override
                public boolean test(Object t) throws Exception {
                    return clazz.isInstance(t);
                }
            }).cast(clazz);
        }
    }

    @Override
    public String toString() {
        return "RxBus" +
                "{MaxBufferSize=" + maxBufferSize +
                ", Name='" + name + '\'' +
                '}';
    }

    /**
     * Consumer of ticks (such as an interval's Longs) that posts the same value at each one.
     */
    class TickPoster implements Consumer {
        Object value;

        @Override
        public void accept(Object obj) throws Exception {
            // Any tick that is not a Long throws ClassCastException here.
            relay((Long)obj);
        }

        /**
         * Posts value on every call; the incoming Long is not used.
         */
        public void relay(Long obj) throws Exception {
            RxBus.this.relay.accept(value);
        }
    }

    static class BusRegistry {

        /**
         * Declared before defaultBus because that bus's constructor puts into this map during
         * class initialization.
         */
        static Map<String, RxBus> buses = new ConcurrentHashMap<>();

        static RxBus defaultBus = new RxBus(0, "Default");
    }

}
