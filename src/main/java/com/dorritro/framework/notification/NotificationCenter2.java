/*
 * Broadcasts calls on a listener interface to every registered observer: getProxy returns a proxy
 * of the interface whose calls land in invoke, which posts them to the handler, and the posted
 * task then delivers each call to each observer by reflection. Observers are added and removed
 * through the map returned by getObservers; only its keys are read here.
 */
package com.dorritro.framework.notification;

import android.os.Handler;

import com.dorritro.annotation.ComponentType;
import com.dorritro.framework.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationCenter2<T extends ComponentType> implements InvocationHandler {

    private Handler handler; // 用于将调用时切换到所注册的线程中进行调用
    private Class<T> interfaceClass;
    private T proxy = null;

    private Map<Object, Boolean> observers;

    public NotificationCenter2(Class<T> interfaceClass, Handler handler) {
        this.interfaceClass = interfaceClass;
        this.handler = handler;
        observers = new ConcurrentHashMap<>();
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) {
        // The caller gets null at once; delivery happens later on the thread of the handler's
        // looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyObservers(method, args);
            }
        });
        return null;
    }

    private void notifyObservers(Method method, Object[] args) {
        // The ConcurrentHashMap key set can be iterated while observers are added or removed
        for (Object observer : observers.keySet()) {
            if (interfaceClass.isInstance(observer)) {
                try {
                    method.invoke(observer, args);
                } catch (Exception e) {
                    Logger.error("NotificationCenter", "invoke error, method:" + method.getName(), e);
                }
            } else {
                // Other observers are matched by method name and parameter types
                try {
                    // An observer not implementing the interface still gets the call if its class
                    // has a public method with the same name and parameter types.
                    observer.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(observer, args);
                } catch (NoSuchMethodException e) {
                    // do nothing, observers ignore the notification
                } catch (Exception e) {
                    Logger.error("NotificationCenter", "invoke error, observer: " + observer.getClass().getName(), e);
                }
            }
        }
    }

    public T getProxy() {
        if (proxy == null) {
            // Created on first call and reused afterwards.
            proxy = (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class[] {interfaceClass}, this);
        }
        return proxy;
    }

    public Map<Object, Boolean> getObservers() {
        return this.observers;
    }
}
