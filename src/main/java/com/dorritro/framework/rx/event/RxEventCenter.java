package com.dorritro.framework.rx.event;

import com.dorritro.annotation.ComponentType;
import com.dorritro.framework.rx.RxBus;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static registry of finders, plus one shared bus reached through getBus.
 */
public class RxEventCenter {

    /**
     * Copy-on-write, so posting can iterate while other threads register; each iterator sees a
     * snapshot.
     */
    private static List<SubscriberFinder> finders = new CopyOnWriteArrayList<>();

    public static void register(SubscriberFinder finder) {
        finders.add(finder);
    }

    /**
     * Hands the subscriber to exactly one handler: the most specific class wins, then the earliest
     * registered finder. Only superclasses are tried, never interfaces, and Object itself is never
     * asked. A subscriber with no handler is dropped silently.
     */
    public static void addSubscriber(Object subscriber) {
        Class clazz = subscriber.getClass();
        // walk up the class hierarchy until some finder supplies a handler
        while (clazz != Object.class) {
            Iterator<SubscriberFinder> iterator = finders.iterator();
            EventInvoker handler = null;
            while (iterator.hasNext()) {
                handler = iterator.next().getHandler(clazz);
                if (handler != null) {
                    handler.addSubscriber(subscriber);
                    return;
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * Same lookup as addSubscriber, but the handler receives removeSubscriber.
     */
    public static void removeSubscriber(Object subscriber) {
        Class clazz = subscriber.getClass();
        // walk up the class hierarchy until some finder supplies a handler
        while (clazz != Object.class) {
            Iterator<SubscriberFinder> iterator = finders.iterator();
            EventInvoker handler = null;
            while (iterator.hasNext()) {
                handler = iterator.next().getHandler(clazz);
                if (handler != null) {
                    handler.removeSubscriber(subscriber);
                    return;
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * The first non-null notifier in registration order wins; with none, this throws.
     */
    public static <T extends ComponentType> T findNotifier(Class<T> notifyClass) {
        for (SubscriberFinder finder : finders) {
            T notifier = finder.getNotifier(notifyClass);
            if (notifier != null) {
                return notifier;
            }
        }

        throw new IllegalStateException("no rx event observer found for " + notifyClass.getCanonicalName());
    }

    public static <T> Observable<T> getObservable(Class<T> cls) {
        return getBus().toObservable(cls);
    }

    public static void dispatch(Object event) {
        getBus().post(event);
    }

    public static RxBus getBus() {
        return Holder.bus;
    }

    /**
     * The holder defers creating the bus until getBus is first called, and class initialisation
     * runs that creation only once.
     */
    private static class Holder {
        static RxBus bus = RxBus.create(128, "RxEventCenter");
    }
}
