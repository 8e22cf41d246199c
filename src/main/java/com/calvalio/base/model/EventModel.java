/*
 * Serializable wrapper around a single message string.
 */
package com.calvalio.base.model;

import java.io.Serializable;

/**
 * 心跳返回的事件
 */
public class EventModel implements Serializable {

    public String message;
}
