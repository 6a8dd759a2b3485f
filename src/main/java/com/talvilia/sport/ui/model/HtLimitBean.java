/*
 * Holds three int levels, commentlv, pushlv and zanlv, each starting at -1 instead of 0, so a
 * reading of -1 means never set or explicitly set to -1; setters return this for chaining and
 * toString prints all three.
 */
package com.talvilia.sport.ui.model;

public class HtLimitBean {
    private int commentlv = -1;
    private int pushlv = -1;
    private int zanlv = -1;

    @Override
    public String toString() {
        return "HtLimitBean{" +
                "commentlv=" + commentlv +
                ", pushlv=" + pushlv +
                ", zanlv=" + zanlv +
                '}';
    }

    public int getCommentlv() {
        return commentlv;
    }

    public HtLimitBean setCommentlv(int commentlv) {
        this.commentlv = commentlv;
        return this;
    }

    public int getPushlv() {
        return pushlv;
    }

    public HtLimitBean setPushlv(int pushlv) {
        this.pushlv = pushlv;
        return this;
    }

    public int getZanlv() {
        return zanlv;
    }

    public HtLimitBean setZanlv(int zanlv) {
        this.zanlv = zanlv;
        return this;
    }
}
