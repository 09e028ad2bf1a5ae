/*
 * Routes events from the RxEventCenter bus to PlayControlComponent subscribers and keeps each
 * subscriber's Disposables in one shared map. addSubscriber goes through subscribe, which filters
 * bus messages by key, moves delivery onto the given scheduler and stores the resulting Disposable
 * through addSubscription. Matching messages reach onSnapshotSaved on the Android main thread,
 * with the message's first argument as the path. removeSubscriber disposes the stored Disposables,
 * empties the list and drops the map entry, so a subscriber keeps receiving events until it is
 * removed.
 */
package com.dorritro.client.player.component;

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
 * Singleton that keeps each subscriber's Disposables. addSubscriber adds a subscription and
 * removeSubscriber disposes all of them.
 */
public class PlayControlComponentInvoker implements EventInvoker
{
    /**
     * Holder idiom: the JVM creates sInstance when SingletonHolder is first loaded, which happens
     * on the first getInstance call, with no explicit locking.
     */
    public static PlayControlComponentInvoker getInstance()
    {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder
    {
        private static PlayControlComponentInvoker sInstance = new PlayControlComponentInvoker();
    }

    protected PlayControlComponentInvoker()
    {
    }

    /**
     * Keys are matched by the subscriber's equals and hashCode. ConcurrentHashMap rejects null
     * keys, so a null subscriber makes addSubscription and removeSubscriber throw.
     */
    protected Map<Object, List<Disposable>> subscriptions = new ConcurrentHashMap<>();

    @Override
    public void addSubscriber(Object subscriber)
    {
        // Each call adds one more subscription for the same subscriber. Calling addSubscriber
        // twice therefore delivers every matching event twice until removeSubscriber runs.
        subscribe(subscriber, Long.valueOf(1226315066L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>()
        {
            @Override
            public void accept(EventMessage eventMessage) throws Exception
            {
                // Assumes that messages under this key carry a String in args[0] and that the
                // subscriber is a PlayControlComponent. Otherwise a cast throws inside the Rx
                // callback.
                String path = (String)eventMessage.args[0];
                ((PlayControlComponent)subscriber).onSnapshotSaved(path);
            }
        });
    }

    @Override
    public void removeSubscriber(Object subscriber)
    {
        List<Disposable> disposables = subscriptions.get(subscriber);
        if(disposables != null)
        {
            for(Disposable subscription : disposables)
            {
                if(subscription != null && !subscription.isDisposed())
                {
                    subscription.dispose();
                }
            }
            disposables.clear();
        }
        subscriptions.remove(subscriber);
    }

    /**
     * Messages are matched with key.equals, so the boxed type matters: a message keyed by an
     * Integer never matches a Long key with the same number.
     */
    protected void subscribe(final Object subscriber, final Object key, Scheduler scheduler, Consumer<EventMessage> action)
    {
        final Disposable subscription = RxHelper.subscribe(RxEventCenter.getObservable(EventMessage.class)
                                                                        .filter(new Predicate<EventMessage>()
                                                                        {
                                                                            @Override
                                                                            public boolean test(EventMessage eventMessage) throws Exception
                                                                            {
                                                                                return eventMessage.key.equals(key);
                                                                            }
                                                                        })
                                                                        .observeOn(scheduler), action);
        addSubscription(subscriber, subscription);
    }

    protected void addSubscription(Object subscriber, Disposable subscription)
    {
        // The first subscription for a subscriber creates its list, and later ones append to the
        // same list.
        List<Disposable> subs = subscriptions.get(subscriber);
        if(subs == null)
        {
            // CopyOnWriteArrayList lets removeSubscriber iterate while other threads add to the
            // same list.
            subs = new CopyOnWriteArrayList<>();
            subscriptions.put(subscriber, subs);
        }
        subs.add(subscription);
    }
}
