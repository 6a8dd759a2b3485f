/*
 * Holds the string fields Uid, Iconurl, Nickname, Txt and Boxid, int fields such as Propcount,
 * Quota, Redpacketcount, Remaincount and Isexpire, and a Redpacketarr list of integers. Every
 * setter returns this so calls chain. String getters replace null with an empty string, and the
 * list getter replaces null with an empty list. toString prints every field as stored.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedBagInfoBean implements Serializable {
    private int Id;
    private String Uid;
    private String Iconurl;
    private String Nickname;
    private String Txt;
    private String Boxid;
    private int Propid;
    private int Propcount;
    private int Quota;
    private int Paytype;
    private int Redpacketcount;
    private int Remaincount;
    private int Createt;
    private int Isexpire;//0是没过期 1过期
    /**
     * Stays null until setRedpacketarr is called; getRedpacketarr hides that from callers.
     */
    private List<Integer> Redpacketarr;

    @Override
    public String toString() {
        // Uses the fields directly, so an unset Txt or Boxid prints as null, and an unset
        // Redpacketarr prints as null rather than [].
        return "RedBagInfoBean{" +
                "Id=" + Id +
                ", Uid='" + Uid + '\'' +
                ", Iconurl='" + Iconurl + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Txt='" + Txt + '\'' +
                ", Boxid='" + Boxid + '\'' +
                ", Propid=" + Propid +
                ", Propcount=" + Propcount +
                ", Quota=" + Quota +
                ", Paytype=" + Paytype +
                ", Redpacketcount=" + Redpacketcount +
                ", Remaincount=" + Remaincount +
                ", Createt=" + Createt +
                ", Isexpire=" + Isexpire +
                ", Redpacketarr=" + Redpacketarr +
                '}';
    }

    public int getId() {
        return Id;
    }

    public RedBagInfoBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RedBagInfoBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public RedBagInfoBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public RedBagInfoBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RedBagInfoBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public RedBagInfoBean setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public RedBagInfoBean setPropid(int propid) {
        Propid = propid;
        return this;
    }

    public int getPropcount() {
        return Propcount;
    }

    public RedBagInfoBean setPropcount(int propcount) {
        Propcount = propcount;
        return this;
    }

    public int getQuota() {
        return Quota;
    }

    public RedBagInfoBean setQuota(int quota) {
        Quota = quota;
        return this;
    }

    public int getPaytype() {
        return Paytype;
    }

    public RedBagInfoBean setPaytype(int paytype) {
        Paytype = paytype;
        return this;
    }

    public int getRedpacketcount() {
        return Redpacketcount;
    }

    public RedBagInfoBean setRedpacketcount(int redpacketcount) {
        Redpacketcount = redpacketcount;
        return this;
    }

    /**
     * Kept separate from Redpacketcount: neither setter changes the other, so callers keep any
     * relation between the two themselves.
     */
    public int getRemaincount() {
        return Remaincount;
    }

    public RedBagInfoBean setRemaincount(int remaincount) {
        Remaincount = remaincount;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public RedBagInfoBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    /**
     * Returns the int as set; the class does not check it against the 0 and 1 values noted on the
     * field, so any other int passes through.
     */
    public int getIsexpire() {
        return Isexpire;
    }

    public RedBagInfoBean setIsexpire(int isexpire) {
        Isexpire = isexpire;
        return this;
    }

    /**
     * A null field yields a fresh empty list on each call, and that list is not stored back, so
     * items added to it are lost; use setRedpacketarr to attach a list.
     */
    public List<Integer> getRedpacketarr() {
        return Redpacketarr == null ? new ArrayList<>() : Redpacketarr;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getRedpacketarr.
     */
    public RedBagInfoBean setRedpacketarr(List<Integer> redpacketarr) {
        Redpacketarr = redpacketarr;
        return this;
    }
}
