/*
 * A large flat record of many int, String, list and float fields, plus a RoomDetailsBean and a
 * boolean flag. Every setter stores its value and returns this for chaining. String getters map
 * null to "", list getters map null to a new empty ArrayList, and the primitive fields read 0,
 * 0.0f or false until set. No method reads or changes any field other than its own, so the fields
 * are independent of each other.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchemeBean implements Serializable {
    /**
     * Id and Namiid are separate ints, set separately. Createt, Startt and the other ints are
     * stored as given with no range check, so zero or negative values are kept.
     */
    private int Namiid, Price, Createt, Result, Readnum, Zannum, Rightrate, Startt,Id;
    private String Uid, Name, Avatar, Reason, Yucestyle, Rightratestr,Reasontitle, hinfo;
    private List<String> Goodat,Matchname,Zhuname,Kename;
    private List<Double> Yuce;
    private boolean flag;
    /**
     * Package-private and built eagerly, so a new SchemeBean already has a non-null
     * RoomDetailsBean. Because getRoomDetailsBean has no fallback, it returns null only after
     * setRoomDetailsBean(null).
     */
    RoomDetailsBean roomDetailsBean = new RoomDetailsBean();
    private int State,Zhufen,Kefen;
    private String Zhulogo,Kelogo;
    private int Startballt;
    private int Isdelete,Giftorbuy;
    /**
     * Rightratefloat sits beside the int Rightrate and the String Rightratestr. The three are set
     * separately and never kept in step, so updating one leaves the others at their earlier
     * values.
     */
    private float Rightratefloat;

    public float getRightratefloat() {
        return Rightratefloat;
    }

    public SchemeBean setRightratefloat(float rightratefloat) {
        Rightratefloat = rightratefloat;
        return this;
    }

    public int getGiftorbuy() {
        return Giftorbuy;
    }

    public SchemeBean setGiftorbuy(int giftorbuy) {
        Giftorbuy = giftorbuy;
        return this;
    }

    public int getIsdelete() {
        return Isdelete;
    }

    public SchemeBean setIsdelete(int isdelete) {
        Isdelete = isdelete;
        return this;
    }

    public int getStartballt() {
        return Startballt;
    }

    public SchemeBean setStartballt(int startballt) {
        Startballt = startballt;
        return this;
    }

    /**
     * As with the other list getters, a null list yields a new ArrayList on each call, so adding
     * to the result stores nothing. Pass a list through setMatchname to keep the items.
     */
    public List<String> getMatchname() {
        return Matchname == null?new ArrayList<>():Matchname;
    }

    public SchemeBean setMatchname(List<String> matchname) {
        Matchname = matchname;
        return this;
    }

    /**
     * Zhuname and Kename are separate lists with no length check between them. A caller that pairs
     * them by index must guard against one being shorter than the other.
     */
    public List<String> getZhuname() {
        return Zhuname==null?new ArrayList<>():Zhuname;
    }

    public SchemeBean setZhuname(List<String> zhuname) {
        Zhuname = zhuname;
        return this;
    }

    public List<String> getKename() {
        return Kename == null?new ArrayList<>():Kename;
    }

    public SchemeBean setKename(List<String> kename) {
        Kename = kename;
        return this;
    }

    public String getZhulogo() {
        return Zhulogo==null?"":Zhulogo;
    }

    public SchemeBean setZhulogo(String zhulogo) {
        Zhulogo = zhulogo;
        return this;
    }

    public String getKelogo() {
        return Kelogo==null?"":Kelogo;
    }

    public SchemeBean setKelogo(String kelogo) {
        Kelogo = kelogo;
        return this;
    }

    public int getZhufen() {
        return Zhufen;
    }

    public SchemeBean setZhufen(int zhufen) {
        Zhufen = zhufen;
        return this;
    }

    public int getKefen() {
        return Kefen;
    }

    public SchemeBean setKefen(int kefen) {
        Kefen = kefen;
        return this;
    }

    public int getState() {
        return State;
    }

    public SchemeBean setState(int state) {
        State = state;
        return this;
    }

    public RoomDetailsBean getRoomDetailsBean() {
        return roomDetailsBean;
    }

    public SchemeBean setRoomDetailsBean(RoomDetailsBean roomDetailsBean) {
        // Replaces the eagerly built instance, and accepts null.
        this.roomDetailsBean = roomDetailsBean;
        return this;
    }

    public String getHinfo() {
        return hinfo == null ? "" : hinfo;
    }

    public SchemeBean setHinfo(String hinfo) {
        this.hinfo = hinfo;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public SchemeBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public String getReasontitle() {
        return Reasontitle == null?"":Reasontitle;
    }

    public SchemeBean setReasontitle(String reasontitle) {
        Reasontitle = reasontitle;
        return this;
    }

    public int getId() {
        return Id;
    }

    public SchemeBean setId(int id) {
        Id = id;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public SchemeBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public SchemeBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;

    }

    public SchemeBean setName(String name) {
        Name = name;
        return this;
    }

    public String getAvatar() {
        return Avatar == null ? "" : Avatar;
    }

    public SchemeBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getReason() {
        return Reason == null ? "" : Reason;
    }

    public SchemeBean setReason(String reason) {
        Reason = reason;
        return this;
    }

    public List<String> getGoodat() {
        return Goodat == null ? new ArrayList<>() : Goodat;
    }

    public SchemeBean setGoodat(List<String> goodat) {
        Goodat = goodat;
        return this;
    }

    public String getYucestyle() {
        return Yucestyle == null ? "" : Yucestyle;
    }

    public SchemeBean setYucestyle(String yucestyle) {
        Yucestyle = yucestyle;
        return this;
    }

    /**
     * Yuce holds boxed Double values, so a single element can be null even when the list itself is
     * set; unboxing such an element throws NullPointerException.
     */
    public List<Double> getYuce() {
        return Yuce == null ? new ArrayList<>() : Yuce;
    }

    public SchemeBean setYuce(List<Double> yuce) {
        Yuce = yuce;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public SchemeBean setPrice(int price) {
        Price = price;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public SchemeBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getResult() {
        return Result;
    }

    public SchemeBean setResult(int result) {
        Result = result;
        return this;
    }

    public int getReadnum() {
        return Readnum;
    }

    public SchemeBean setReadnum(int readnum) {
        Readnum = readnum;
        return this;
    }

    public int getZannum() {
        return Zannum;
    }

    public SchemeBean setZannum(int zannum) {
        Zannum = zannum;
        return this;
    }

    public int getRightrate() {
        return Rightrate;
    }

    public SchemeBean setRightrate(int rightrate) {
        Rightrate = rightrate;
        return this;
    }

    public String getRightratestr() {
        return Rightratestr == null?"":Rightratestr;
    }

    public SchemeBean setRightratestr(String rightratestr) {
        Rightratestr = rightratestr;
        return this;
    }

    public int getStartt() {
        return Startt;
    }

    public SchemeBean setStartt(int startt) {
        Startt = startt;
        return this;
    }
}
