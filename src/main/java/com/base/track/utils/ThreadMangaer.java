/*
 * Eagerly created singleton pool of 3 to 10 threads with a 4-slot queue, plus a dispatcher that
 * feeds overflow back into it. Tasks the pool turns away go to mQueue. The dispatcher runnable,
 * which the constructor starts on the pool itself, takes them one by one and submits them again.
 */
package com.base.track.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadMangaer {

    public static ThreadMangaer threadManager = new ThreadMangaer();
    public ThreadPoolExecutor threadPoolExecutor;
    public LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<Runnable>();

    public ThreadMangaer() {
        threadPoolExecutor = new ThreadPoolExecutor(3, 10, 15L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(4), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // rejected tasks are queued and handed to the pool again by the dispatcher
                addTask(r);
            }
        });

        // The dispatcher loops forever, so it holds one of the pool's threads for the life of the
        // process.
        threadPoolExecutor.execute(runnable);
    }

    public static ThreadMangaer getInstance() {
        return threadManager;
    }

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            while (true) {
                Runnable task = null;
                try {
                    task = mQueue.take();
                    // If the pool is still full, this execute is rejected again and the task goes
                    // back onto mQueue through addTask.
                    threadPoolExecutor.execute(task);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    public void addTask(Runnable r) {
        // LinkedBlockingQueue throws on null, so null tasks are dropped here instead.
        if (r == null) {
            return;
        }
        mQueue.add(r);
    }

}
