/*
 * Holds two strings and two ints for one request behind setters that return this for chaining.
 * Both string getters return "" for null. The ints stay 0 until set, so a request built without
 * setUseticket carries 0 there.
 */
package com.talvilia.sport.ui.json.api;

public class RequestPay {

    private int Useticket;
    private String Mark2;
    private String uid;
    private int style;

    public String getUid() {
        return uid != null ? uid : "";
    }

    public RequestPay setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public RequestPay setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getUseticket() {
        return Useticket;
    }

    public RequestPay setUseticket(int useticket) {
        Useticket = useticket;
        return this;
    }

    public String getMark2() {
        return Mark2 != null ? Mark2 : "";
    }

    public RequestPay setMark2(String mark2) {
        Mark2 = mark2;
        return this;
    }
}
