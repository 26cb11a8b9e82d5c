/*
 * Carries an action string with either an int argument plus an optional single payload, or a list
 * of payloads. The list constructor leaves arg at -1.
 */
package com.wellenex.tposapp.bean;

import java.util.List;

public class Event<T> {

    public int arg = -1;
    public T data;
    public String action;
    public List<T> beans;

    public Event(int arg,String action) {
        this.arg = arg;
        this.action = action;
    }

    public Event(int arg, String action,T data) {
        this.arg = arg;
        this.data = data;
        this.action = action;
    }

    public Event(String action,List<T> beans) {
        this.beans = beans;
        this.action = action;
    }
}
