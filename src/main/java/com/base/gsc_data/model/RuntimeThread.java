/*
 * Lists three places a task can run: MAIN, CALLER and EXECUTOR.
 */
package com.base.gsc_data.model;

public enum RuntimeThread {
    MAIN,
    CALLER,
    EXECUTOR,
}
