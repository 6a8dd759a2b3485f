/*
 * Holds one serializable record of three strings (Uid, Iconurl, Nickname), two ints and a boolean
 * flag. Setters are chained, and getters give "" for a null string.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class FlakeRankBean implements Serializable {


    private String Uid;
    private String Iconurl;
    private String Nickname;
    private int Count;
    private int Price;
    /**
     * Starts false and changes only through setFlag, so it can be toggled on a bean without
     * touching the other fields.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public FlakeRankBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public String getUid() {
        // Returns "" for null, so ids can be compared through this getter without a null check on
        // either side.
        return Uid == null ? "" : Uid;
    }

    public FlakeRankBean setUid(String Uid) {
        this.Uid = Uid;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public FlakeRankBean setIconurl(String Iconurl) {
        this.Iconurl = Iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public FlakeRankBean setNickname(String Nickname) {
        this.Nickname = Nickname;
        return this;
    }

    /**
     * Count and Price default to 0 and accept any int, negatives included, because nothing here
     * checks the range.
     */
    public int getCount() {
        return Count;
    }

    public FlakeRankBean setCount(int Count) {
        this.Count = Count;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public FlakeRankBean setPrice(int Price) {
        this.Price = Price;
        return this;
    }
}
