/*
 * Runs a one-shot timer on its own HandlerThread. start() schedules a message five minutes later
 * that calls TrackidUtils.buildTrackId() and then stops the thread.
 */
package com.base.track.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TrackLooper {

    public static TrackLooper instance;
    public HandlerThread mThread;
    /**
     * Lets quit() stop a thread only once; start() clears it for the new thread.
     */
    public boolean isQuit = false;

    public static TrackLooper getInstance() {
        if (instance == null){
            instance = new TrackLooper();
        }
        return instance;
    }


    public void quit() {
        if (isQuit) {
            return;
        }
        if (mThread != null){
            isQuit = true;
            mThread.quit();
        }
    }

    public void start() {
        try {
            // A thread from an earlier start is stopped; this start's timer replaces its own.
            quit();
            isQuit = false;
            mThread = new HandlerThread("TrackLooper");
            mThread.start();
            Handler handler = new Handler(mThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    TrackidUtils.buildTrackId();
                    quit();
                }
            };
            // 1000 * 60 * 5 ms is 300000 ms, five minutes; quitting the thread's looper first
            // discards the pending message.
            handler.sendEmptyMessageDelayed(0, 1000 * 60 * 5);
        } catch (Exception e) {
        }
    }

}
