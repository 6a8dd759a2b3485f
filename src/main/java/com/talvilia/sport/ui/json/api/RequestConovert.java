/*
 * Holds one uid string and two int values behind chainable setters; getUid yields "" when uid was
 * never set or was set to null, and both ints read 0 until assigned.
 */
package com.talvilia.sport.ui.json.api;

public class RequestConovert {

    private String uid;
    private int propid;
    private int count;

    public String getUid() {
        return uid != null ? uid : "";
    }

    public RequestConovert setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getPropid() {
        return propid;
    }

    public RequestConovert setPropid(int propid) {
        this.propid = propid;
        return this;
    }

    public int getCount() {
        return count;
    }

    public RequestConovert setCount(int count) {
        this.count = count;
        return this;
    }
}
