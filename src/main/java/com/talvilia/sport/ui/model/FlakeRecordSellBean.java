/*
 * Holds one serializable record of a string Uid, six ints and a boolean flag. Setters are chained,
 * and the Uid getter returns "" for null.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class FlakeRecordSellBean implements Serializable {


    private String Uid;
    private int Fuliid;
    private int Number;
    private int Count;
    private int Salecoin;
    private int Createt;
    private int Quota;
    /**
     * Starts false and is set only through setFlag.
     */
    private boolean flag;

    public int getQuota() {
        return Quota;
    }

    /**
     * The parameter is lower case, so the bare assignment reaches the capitalised field. The
     * setters below use this. because their parameters share the field's name.
     */
    public FlakeRecordSellBean setQuota(int quota) {
        Quota = quota;
        return this;
    }

    public String getUid() {
        // This is the only string getter in the class. It maps null to "" so callers never receive
        // null.
        return Uid == null ? "" : Uid;
    }

    public FlakeRecordSellBean setUid(String Uid) {
        this.Uid = Uid;
        return this;
    }

    public int getFuliid() {
        return Fuliid;
    }

    public FlakeRecordSellBean setFuliid(int Fuliid) {
        this.Fuliid = Fuliid;
        return this;
    }

    public int getNumber() {
        return Number;
    }

    public FlakeRecordSellBean setNumber(int Number) {
        this.Number = Number;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public FlakeRecordSellBean setCount(int Count) {
        this.Count = Count;
        return this;
    }

    /**
     * Salecoin, like Number and Count, is an int that starts at 0 and accepts any value, negatives
     * included, because no setter checks its input.
     */
    public int getSalecoin() {
        return Salecoin;
    }

    public FlakeRecordSellBean setSalecoin(int Salecoin) {
        this.Salecoin = Salecoin;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public FlakeRecordSellBean setCreatet(int Createt) {
        this.Createt = Createt;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public FlakeRecordSellBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
