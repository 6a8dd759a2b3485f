/*
 * Holds three int values, Createt, Propid and Count, each zero until set, with setters returning
 * this so they can be chained.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class CardCouponBean implements Serializable {
    private int Createt;
    private int Propid;
    private int Count;

    public int getCreatet() {
        return Createt;
    }

    public CardCouponBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public CardCouponBean setPropid(int propid) {
        Propid = propid;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public CardCouponBean setCount(int count) {
        Count = count;
        return this;
    }
}
