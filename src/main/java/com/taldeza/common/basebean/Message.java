/*
 * Carries an event's code and two untyped objects; each setter returns this, so a message is built
 * in one chain such as new Message().setWhat(1).setObj(x).
 */
package com.taldeza.common.basebean;

/**
 * Event bus payload: a what-code and up to two objects.
 */
public class Message {
    /**
     * Stays 0, and the objects null, until set.
     */
    private int what;
    private Object obj;
    private Object obj2;

    public int getWhat() {
        return what;
    }

    public Message setWhat(int what) {
        this.what = what;
        return this;
    }

    public Object getObj() {
        return obj;
    }

    public Message setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public Object getObj2() {
        return obj2;
    }

    public Message setObj2(Object obj2) {
        this.obj2 = obj2;
        return this;
    }
}
