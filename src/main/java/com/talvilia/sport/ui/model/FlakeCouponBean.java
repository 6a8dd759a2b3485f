/*
 * Pairs two ints, Fuliid and Count, as a serializable value with chained setters.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class FlakeCouponBean implements Serializable {


    private int Fuliid;
    /**
     * Both fields are 0 until set, so a bean built without setCount reports 0.
     */
    private int Count;

    public int getFuliid() {
        return Fuliid;
    }

    public FlakeCouponBean setFuliid(int Fuliid) {
        this.Fuliid = Fuliid;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public FlakeCouponBean setCount(int Count) {
        this.Count = Count;
        return this;
    }
}
