// Stand-in for the outside utility library: a switchboard where one screen registers a callback
// under a key and another one dispatches a Bundle to it (on the calling thread).
package com.base.utils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class CallbackCenter {
    private static final CallbackCenter instance = new CallbackCenter();
    private final Map<String, Callback> callbacks = new HashMap<>();
    private final Dispatcher dispatcher = new Dispatcher();

    public interface Callback {
        void callback(Bundle bundle);
    }

    public class Dispatcher {
        public void dispatch(String key, Bundle bundle) {
            Callback callback;
            synchronized (callbacks) {
                callback = callbacks.get(key);
            }
            if (callback != null) {
                callback.callback(bundle);
            }
        }
    }

    public static CallbackCenter getInstance() {
        return instance;
    }

    public void register(String key, Callback callback) {
        synchronized (callbacks) {
            callbacks.put(key, callback);
        }
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }
}
