/*
 * Serializable bean holding a view string and two int values, action and from, each with a plain
 * getter and setter.
 */
package com.base.gsc_data.model;

import java.io.Serializable;

public class EventListBean implements Serializable {

    public String view;
    public int action;
    public int from;

    public int getAction() {
        return action;
    }

    public int getFrom() {
        return from;
    }

    public String getView() {
        return view;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setView(String view) {
        this.view = view;
    }
}
