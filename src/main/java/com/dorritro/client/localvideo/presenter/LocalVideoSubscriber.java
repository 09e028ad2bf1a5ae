/*
 * Connects the callbacks of LocalVideoBasePresenter to the app's event bus. For a target,
 * addSubscriber makes one filtered subscription per event key on RxEventCenter's EventMessage
 * stream. Each subscription is observed on the main thread and calls one presenter method with the
 * message's args. The disposables are kept per target so that removeSubscriber can dispose all of
 * them together. Until it is called for a target, that target's subscriptions stay active. One
 * shared instance is created through a holder class.
 */
package com.dorritro.client.localvideo.presenter;

import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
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

public class LocalVideoSubscriber implements EventInvoker {

    /**
     * Keyed by the target object itself, so lookups depend on its equals and hashCode. Each value
     * is a copy-on-write list of that target's subscriptions.
     */
    protected Map<Object, List<Disposable>> subscriptions = new ConcurrentHashMap<Object, List<Disposable>>();

    /**
     * Protected, so other code reaches the class through getInstance or a subclass.
     */
    protected LocalVideoSubscriber() {
    }

    public static LocalVideoSubscriber getInstance() {
        return InstanceHolder.instance;
    }

    // routes each keyed event to the matching presenter callback on the main thread
    @Override
    public void addSubscriber(final Object target) {
        // Every handler casts target to LocalVideoBasePresenter and args to fixed types and
        // positions. Calling addSubscriber twice for one target registers duplicates, so each
        // event is handled twice.
        subscribe(target, Long.valueOf(1875398606L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                onMessage(eventMessage);
            }

            public void onMessage(EventMessage eventMessage) throws Exception {
                ((LocalVideoBasePresenter) target).onLocalVideoInfoFromDB((List<VideoInfo>) eventMessage.args[0]);
            }
        });
        // Delivers disk scan results in the same way as the DB results above.
        subscribe(target, Long.valueOf(1641101739L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                onMessage(eventMessage);
            }

            public void onMessage(EventMessage eventMessage) throws Exception {
                ((LocalVideoBasePresenter) target).onLocalVideoInfoFromDisk((List<VideoInfo>) eventMessage.args[0]);
            }
        });

        // Expects two Integer args, the success count and then the failure count. Args of other
        // types would throw ClassCastException inside the handler.
        subscribe(target, Long.valueOf(2064485523L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                onMessage(eventMessage);
            }

            public void onMessage(EventMessage eventMessage) throws Exception {
                ((LocalVideoBasePresenter) target).onVideoDeleted((Integer) eventMessage.args[0], (Integer) eventMessage.args[1]);

            }
        });

        // The keys are Long objects, so the filter in subscribe matches them by value through
        // equals.
        subscribe(target, Long.valueOf(-950594385L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                onMessage(eventMessage);
            }

            public void onMessage(EventMessage eventMessage) throws Exception {
                ((LocalVideoBasePresenter) target).onVideoRenamed((VideoInfo) eventMessage.args[0]);
            }
        });

        subscribe(target, Long.valueOf(2132718075L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                onMessage(eventMessage);
            }

            public void onMessage(EventMessage eventMessage) throws Exception {
                ((LocalVideoBasePresenter) target).onVideoDriRenamed((VideoDriInfo) eventMessage.args[0]);
            }
        });
        // The id arrives boxed as a Long and is unboxed for onLastPlayUpdated.
        subscribe(target, Long.valueOf(884513725L), AndroidSchedulers.mainThread(), new Consumer<EventMessage>() {

            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                onMessage(eventMessage);
            }

            public void onMessage(EventMessage eventMessage) throws Exception {
                ((LocalVideoBasePresenter) target).onLastPlayUpdated((Long) eventMessage.args[0]);
            }
        });
    }

    @Override
    public void removeSubscriber(Object target) {
        // Disposes only the subscriptions still live, then clears the list and drops the entry. A
        // target that was never added causes no change.
        List<Disposable> list = subscriptions.get(target);
        if (list != null) {
            for (Disposable subscription : list) {

                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
            }
            list.clear();
        }
        subscriptions.remove(target);
    }

    protected void subscribe(final Object target, final Object key, Scheduler scheduler, Consumer<EventMessage> subscriber) {
        // Every subscription receives every EventMessage on the bus and drops the ones whose key
        // differs.
        Disposable subscription = RxHelper.subscribe(RxEventCenter.getObservable(EventMessage.class).filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                return test((EventMessage) o);
            }

            public boolean test(EventMessage eventMessage) throws Exception {
                // equals is called on the message's key. A message key of another boxed type, such
                // as an Integer with the same value, does not match a Long.
                return eventMessage.key.equals(key);
            }
        }).observeOn(scheduler), subscriber);
        addSubscription(target, subscription);
    }

    protected void addSubscription(Object target, Disposable subscription) {
        // Creates the target's list the first time a subscription is added for it.
        List<Disposable> list = subscriptions.get(target);
        if (list == null) {
            list = new CopyOnWriteArrayList<Disposable>();
            subscriptions.put(target, list);
        }
        list.add(subscription);
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which is when the single
     * instance is created.
     */
    private static class InstanceHolder {
        private static LocalVideoSubscriber instance = new LocalVideoSubscriber();
    }
}
