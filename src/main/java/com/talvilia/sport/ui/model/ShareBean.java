/*
 * Holds three strings and three ints with chained setters. The string getters return "" for null,
 * so a missing value reads as an empty string, and unset ints read 0.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String icon,surl,txt;
    private int addcoin,addexp,lv;

    public int getAddcoin() {
        return addcoin;
    }

    public ShareBean setAddcoin(int addcoin) {
        this.addcoin = addcoin;
        return this;
    }

    public int getAddexp() {
        return addexp;
    }

    public ShareBean setAddexp(int addexp) {
        this.addexp = addexp;
        return this;
    }

    public String getIcon() {
        return icon == null?"":icon;
    }

    public ShareBean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public int getLv() {
        return lv;
    }

    public ShareBean setLv(int lv) {
        this.lv = lv;
        return this;
    }

    public String getSurl() {
        return surl == null?"":surl;
    }

    /**
     * Null is stored unchanged; only getSurl substitutes "", so the field itself may stay null.
     */
    public ShareBean setSurl(String surl) {
        this.surl = surl;
        return this;
    }

    public String getTxt() {
        return txt == null?"":txt;
    }

    public ShareBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }
}
