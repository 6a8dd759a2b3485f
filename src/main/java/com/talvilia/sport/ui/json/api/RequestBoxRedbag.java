/*
 * Holds the fields of a red-packet request on a box, set through chained setters that return this.
 * The Uid, Boxid and Txt getters return "" instead of null. Int fields such as Count, Paytype and
 * Redpacketcount read 0 until set.
 */
package com.talvilia.sport.ui.json.api;

public class RequestBoxRedbag {

    private String Uid;
    private String Boxid;
    private int Propid;
    /**
     * Count and Redpacketcount are independent ints. Nothing here links them or checks their
     * range, so zero or negative values pass through as given.
     */
    private int Count;
    private int Paytype;
    private int Redpacketcount;
    private String Txt;
    private int Id;
    private int Namiid;

    public int getNamiid() {
        return Namiid;
    }

    public RequestBoxRedbag setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestBoxRedbag setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public RequestBoxRedbag setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public RequestBoxRedbag setPropid(int propid) {
        Propid = propid;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public RequestBoxRedbag setCount(int count) {
        Count = count;
        return this;
    }

    public int getPaytype() {
        return Paytype;
    }

    public RequestBoxRedbag setPaytype(int paytype) {
        Paytype = paytype;
        return this;
    }

    public int getRedpacketcount() {
        return Redpacketcount;
    }

    public RequestBoxRedbag setRedpacketcount(int redpacketcount) {
        Redpacketcount = redpacketcount;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RequestBoxRedbag setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RequestBoxRedbag setId(int id) {
        Id = id;
        return this;
    }


}
