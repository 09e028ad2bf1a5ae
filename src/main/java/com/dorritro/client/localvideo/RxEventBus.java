package com.dorritro.client.localvideo;

import com.dorritro.framework.rx.RxHelper;
import com.dorritro.framework.rx.event.EventInvoker;
import com.dorritro.framework.rx.event.EventMessage;
import com.dorritro.framework.rx.event.RxEventCenter;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton. Subscriptions are grouped by subscriber object in a concurrent map of
 * copy-on-write lists.
 */
public class RxEventBus implements EventInvoker {
    protected Map<Object, List<Disposable>> subscriptions = new ConcurrentHashMap<>();
    /**
     * The holder class delays creation until the first getInstance call, and class initialisation
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static RxEventBus instance = new RxEventBus();
    }

    protected RxEventBus() {
    }

    public static RxEventBus getInstance() {
        return RxEventBus.SingletonHolder.instance;
    }

    // Forwards events with this key to the subscriber's setFabVisible on the main thread
    @Override
    public void addSubscriber(final Object subscriber) {
        subscribeEvent(subscriber, Long.valueOf(-2069827376L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage message) throws Exception {
                onEvent(message);
            }

            public void onEvent(EventMessage event) throws Exception {
                // args[0] must be a Boolean. A null there throws on unboxing. The subscriber must
                // be a LocalVideoActivity. Calling addSubscriber twice for one subscriber delivers
                // each event twice until removeSubscriber runs.
                boolean show = (boolean) event.args[0];
                ((LocalVideoActivity) subscriber).setFabVisible(show);
            }
        });
    }

    // Disposes and forgets every subscription held for this object
    @Override
    public void removeSubscriber(Object subscriber) {
        List<Disposable> list = subscriptions.get(subscriber);
        if (list != null) {
            for (Disposable disposable : list) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            list.clear();
        }
        // An object with no subscriptions is a no-op apart from this remove.
        subscriptions.remove(subscriber);
    }

    protected void subscribeEvent(Object subscriber, final Object key, Scheduler scheduler, Consumer<EventMessage> eventSubscriber) {
        // keep only messages with the given key, delivered on the given scheduler
        Disposable subscription = RxHelper.subscribe(
                RxEventCenter.getObservable(EventMessage.class)
                        .filter(new Predicate<EventMessage>() {
                            @Override
                            public boolean test(EventMessage message) throws Exception {
                                return matches(message);
                            }

                            public boolean matches(EventMessage event) throws Exception {
                                // A Long key equals only another Long of the same value, so an
                                // Integer with the same number is filtered out. A message with a
                                // null key throws here.
                                return event.key.equals(key);
                            }
                        })
                        .observeOn(scheduler), eventSubscriber);

        // The subscription is recorded under subscriber so that removeSubscriber(subscriber) can
        // dispose it.
        addDisposable(subscriber, subscription);
    }

    protected void addDisposable(Object subscriber, Disposable disposable) {
        List<Disposable> list = subscriptions.get(subscriber);
        // The list is created on the first subscription for an object.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(subscriber, list);
        }
        list.add(disposable);
    }
}
