// Stand-in for the tag-based event bus that the app uses (org.simple.eventbus), which no registry
// here serves. Only what the app calls: a post reaches, on the main thread, every method of a
// registered object that carries @Subscriber with that tag and whose one parameter takes the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus sDefault = new EventBus();

    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    /**
     * On the main thread the event is delivered at once; from another thread it is handed over to
     * the main thread, and the subscribers are looked up when it arrives there.
     */
    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        for (Object subscriber : mSubscribers) {
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                Subscriber mark = method.getAnnotation(Subscriber.class);
                Class<?>[] params = method.getParameterTypes();
                if (mark == null || !mark.tag().equals(tag) || params.length != 1) {
                    continue;
                }
                // An int parameter takes an Integer event.
                Class<?> type = params[0] == int.class ? Integer.class : params[0];
                if (!type.isInstance(event)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
