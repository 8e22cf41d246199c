/*
 * Lazily created singleton that runs Callables on a shared pool and returns their FutureTask for
 * later result retrieval.
 */
package com.base.track.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FutureThreadPool {
    public static volatile FutureThreadPool futureThreadPool;
    public static ExecutorService executorService;

    public static FutureThreadPool getInstance(){
        if (futureThreadPool== null){
            synchronized (FutureThreadPool.class){
                // The second check under the lock stops two threads that both saw null from
                // building two pools; executorService is set only here, so executeTask needs
                // getInstance first.
                if (futureThreadPool == null) {
                    // A SynchronousQueue holds no tasks: with no idle thread, each submission
                    // starts a new one, and threads beyond the three core ones end after 60 idle
                    // seconds.
                    executorService = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                            60L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>());
                    futureThreadPool=new FutureThreadPool();
                }
            }
        }
        return futureThreadPool;
    }

    public <T> FutureTask<T> executeTask(Callable<T> callable) {
        FutureTask<T> futureTask = new FutureTask<T>(callable);
        executorService.execute(futureTask);

        return futureTask;
    }
}
