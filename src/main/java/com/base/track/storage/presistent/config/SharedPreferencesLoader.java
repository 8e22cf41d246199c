/*
 * Opens a SharedPreferences file off the calling thread. loadPreferences wraps a
 * LoadSharedPreferences callable in a FutureTask, runs it on this loader's single worker thread
 * and returns the task at once. Callers then block in Future.get() until the file is open.
 */
package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class SharedPreferencesLoader {

    public final Executor mExecutor;

    public SharedPreferencesLoader() {
        // One worker thread per loader, so loads requested from the same loader run in submission
        // order.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public Future<SharedPreferences> loadPreferences(Context context, String name) {
        final LoadSharedPreferences loadSharedPreferences = new LoadSharedPreferences(context, name);
        final FutureTask<SharedPreferences> sharedPreferencesLoadTask
                = new FutureTask<SharedPreferences>(loadSharedPreferences);
        mExecutor.execute(sharedPreferencesLoadTask);

        return sharedPreferencesLoadTask;
    }

    public static class LoadSharedPreferences implements Callable<SharedPreferences> {

        public final Context mContext;
        public final String mPrefsName;

        public LoadSharedPreferences(Context context, String prefsName) {
            mContext = context;
            mPrefsName = prefsName;
        }

        @Override
        public SharedPreferences call() {
            // MODE_PRIVATE limits the file to this app's user id.
            return mContext.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        }
    }

}
