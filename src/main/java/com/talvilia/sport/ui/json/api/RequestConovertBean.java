/*
 * Carries a user id, a propid and a count in a Serializable bean with chained setters. getUid
 * returns "" when unset, while propid and count stay 0 until set.
 */
package com.talvilia.sport.ui.json.api;

import java.io.Serializable;

public class RequestConovertBean implements Serializable {
    private String uid;
    private int propid;
    private int count;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public RequestConovertBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getPropid() {
        return propid;
    }

    public RequestConovertBean setPropid(int propid) {
        this.propid = propid;
        return this;
    }

    public int getCount() {
        return count;
    }

    public RequestConovertBean setCount(int count) {
        this.count = count;
        return this;
    }
}
