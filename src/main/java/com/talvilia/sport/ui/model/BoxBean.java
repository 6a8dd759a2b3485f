/*
 * Describes a box with Boxid, Name, Notice, Pwd and Url strings, several int values and three
 * string lists, as a chainable mutable bean. String getters return "" and list getters return a
 * new empty list when the field is null, so callers can read any value without a null check. Int
 * fields default to 0 and the boolean to false.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoxBean implements Serializable {

    private String Boxid;
    private String Name;
    private int Namiid;
    private int Createt;
    private int Usercount;
    private int Identidy;
    private int State;
    private int Startt;
    /**
     * The three lists start null and are filled only by their setters. A setter keeps the caller's
     * own list, so later changes to that list show through the bean.
     */
    private List<String> Zhuname;
    private List<String> Kename;
    private List<String> Iconurl;

    private String Notice;
    private String Pwd;
    private String Url;
    private int Type1;
    private int Type2;
    /**
     * Boxstate is a String while State is an int. They are separate fields, and setting one leaves
     * the other untouched.
     */
    private String Boxstate;
    private int Boxtype;
    private boolean disDate;

    @Override
    public String toString() {
        // Built from the raw fields rather than the getters, so unset strings and lists print as
        // null instead of "" or [].
        return "BoxBean{" +
                "disDate=" + disDate +
                "Boxtype=" + Boxtype +

                "Namiid=" + Namiid +
                ", Boxid='" + Boxid + '\'' +
                ", Name='" + Name + '\'' +
                ", Createt=" + Createt +
                ", Usercount=" + Usercount +
                ", Identidy=" + Identidy +
                ", State=" + State +
                ", Startt=" + Startt +
                ", Zhuname=" + Zhuname +
                ", Kename=" + Kename +
                ", Iconurl=" + Iconurl +
                ", Boxstate='" + Boxstate + '\'' +
                ", Notice='" + Notice + '\'' +
                ", Pwd='" + Pwd + '\'' +
                ", Url='" + Url + '\'' +
                ", Type1=" + Type1 +
                ", Type2=" + Type2 +

                '}';
    }

    public boolean isDisDate() {
        return disDate;
    }

    public BoxBean setDisDate(boolean disDate) {
        this.disDate = disDate;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public BoxBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }


    /**
     * The explicit no-argument constructor does nothing, so every field keeps its Java default
     * until a setter runs.
     */
    public BoxBean() {
    }

    public String getUrl() {
        return Url==null?"":Url;
    }

    public BoxBean setUrl(String url) {
        Url = url;
        return this;
    }

    public int getType1() {
        return Type1;
    }

    public BoxBean setType1(int type1) {
        Type1 = type1;
        return this;
    }

    public int getType2() {
        return Type2;
    }

    public BoxBean setType2(int type2) {
        Type2 = type2;
        return this;
    }

    public String getBoxstate() {
        return Boxstate==null?"":Boxstate;
    }

    public BoxBean setBoxstate(String boxstate) {
        Boxstate = boxstate;
        return this;
    }

    public String getNotice() {
        return Notice==null?"":Notice;
    }

    public BoxBean setNotice(String notice) {
        Notice = notice;
        return this;
    }

    public String getPwd() {
        return Pwd==null?"":Pwd;
    }

    public BoxBean setPwd(String pwd) {
        Pwd = pwd;
        return this;
    }

    public String getBoxid() {
        return Boxid==null?"":Boxid;
    }

    public BoxBean setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public int getState() {
        return State;
    }

    public BoxBean setState(int state) {
        State = state;
        return this;
    }

    public int getStartt() {
        return Startt;
    }

    public BoxBean setStartt(int startt) {
        Startt = startt;
        return this;
    }

    /**
     * When Iconurl is null, the new empty list is not stored, so items added to the returned list
     * are lost. Call setIconurl to attach a list.
     */
    public List<String> getIconurl() {
        return Iconurl==null?new ArrayList<>():Iconurl;
    }

    public BoxBean setIconurl(List<String> iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public BoxBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public BoxBean setName(String name) {
        Name = name;
        return this;
    }

    /**
     * Createt and Startt are ints, so an unset value reads as 0.
     */
    public int getCreatet() {
        return Createt;
    }

    public BoxBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getUsercount() {
        return Usercount;
    }

    public BoxBean setUsercount(int usercount) {
        Usercount = usercount;
        return this;
    }

    public int getIdentidy() {
        return Identidy;
    }

    public BoxBean setIdentidy(int identidy) {
        Identidy = identidy;
        return this;
    }

    /**
     * Zhuname and Kename follow the same rule: a null field yields a fresh empty list on each
     * call, while a list that was set is returned as the same object.
     */
    public List<String> getZhuname() {
        return Zhuname==null?new ArrayList<>():Zhuname;
    }

    public BoxBean setZhuname(List<String> zhuname) {
        Zhuname = zhuname;
        return this;
    }

    public List<String> getKename() {
        return Kename==null?new ArrayList<>():Kename;
    }

    public BoxBean setKename(List<String> kename) {
        Kename = kename;
        return this;
    }
}
