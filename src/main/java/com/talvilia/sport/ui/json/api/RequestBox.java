/*
 * Carries the parameters for box-related requests in one object. Each setter stores its value and
 * returns the same instance, so a caller sets only the fields a request needs in a single chain.
 * Unset int fields read as 0 by Java's default. String getters return "" instead of null, and
 * getOption returns an empty list, so no getter ever returns null even though the fields stay null
 * until set.
 */
package com.talvilia.sport.ui.json.api;

import java.util.ArrayList;
import java.util.List;

public class RequestBox {

    private int P;
    private String Uid;
    private int Flag;
    private String Boxname;
    private int Boxtype;
    private int Ispay;

    public int getIspay() {
        return Ispay;
    }

    /**
     * Every setter in this class follows this pattern: assign, then return this, as in new
     * RequestBox().setUid(u).setP(1).setIspay(1).
     */
    public RequestBox setIspay(int ispay) {
        Ispay = ispay;
        return this;
    }

    private String Name;
    private String Pwd;
    private String Newpwd;
    private String Oldpwd;
    private String Txt;
    private String Who;
    private String Myuid;
    private String Dstuid;
    private String Nickname;
    private String Iconurl;
    private String Title;
    private String To;
    private String Data;
    private String Url;
    private int Namiid;
    private int Voteid;
    /**
     * Option is the only list field. See getOption for how an unset list is read.
     */
    private List<String> Option;
    private int Expire;
    private int Id;
    private String Boxid;

    private int Type1;
    private int Type2;

    /**
     * Mapping null to "" means a caller cannot tell an unset Boxname from one explicitly set to
     * "".
     */
    public String getBoxname() {
        return Boxname == null ? "" : Boxname;
    }

    public RequestBox setBoxname(String boxname) {
        Boxname = boxname;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public RequestBox setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public String getUrl() {
        return Url == null ? "" : Url;
    }

    public RequestBox setUrl(String url) {
        Url = url;
        return this;
    }

    public int getType1() {
        return Type1;
    }

    public RequestBox setType1(int type1) {
        Type1 = type1;
        return this;
    }

    public int getType2() {
        return Type2;
    }

    public RequestBox setType2(int type2) {
        Type2 = type2;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestBox setP(int p) {
        P = p;
        return this;
    }

    /**
     * Id is an int and Boxid a String. They are separate fields with separate setters, and setting
     * one leaves the other as it was.
     */
    public int getId() {
        return Id;
    }

    public RequestBox setId(int id) {
        Id = id;
        return this;
    }

    public int getExpire() {
        return Expire;
    }

    public RequestBox setExpire(int expire) {
        Expire = expire;
        return this;
    }

    public int getVoteid() {
        return Voteid;
    }

    public RequestBox setVoteid(int voteid) {
        Voteid = voteid;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public RequestBox setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public RequestBox setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public RequestBox setFlag(int flag) {
        Flag = flag;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestBox setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public RequestBox setName(String name) {
        Name = name;
        return this;
    }

    public String getPwd() {
        return Pwd == null ? "" : Pwd;
    }

    public RequestBox setPwd(String pwd) {
        Pwd = pwd;
        return this;
    }

    public String getNewpwd() {
        return Newpwd == null ? "" : Newpwd;
    }

    public RequestBox setNewpwd(String newpwd) {
        Newpwd = newpwd;
        return this;
    }

    public String getOldpwd() {
        return Oldpwd == null ? "" : Oldpwd;
    }

    public RequestBox setOldpwd(String oldpwd) {
        Oldpwd = oldpwd;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RequestBox setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public String getWho() {
        return Who == null ? "" : Who;
    }

    public RequestBox setWho(String who) {
        Who = who;
        return this;
    }

    public String getMyuid() {
        return Myuid == null ? "" : Myuid;
    }

    public RequestBox setMyuid(String myuid) {
        Myuid = myuid;
        return this;
    }

    public String getDstuid() {
        return Dstuid == null ? "" : Dstuid;
    }

    public RequestBox setDstuid(String dstuid) {
        Dstuid = dstuid;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public RequestBox setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public RequestBox setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public RequestBox setTitle(String title) {
        Title = title;
        return this;
    }

    public String getTo() {
        return To == null ? "" : To;
    }

    public RequestBox setTo(String to) {
        To = to;
        return this;
    }

    public String getData() {
        return Data == null ? "" : Data;
    }

    public RequestBox setData(String data) {
        Data = data;
        return this;
    }

    public List<String> getOption() {
        // While Option is null, each call returns a new empty ArrayList that is not stored, so
        // items added to it are lost. Once set, the stored list itself is returned.
        return Option == null ? new ArrayList<>() : Option;
    }

    public RequestBox setOption(List<String> option) {
        // Keeps the caller's list reference, so later changes to that list show through getOption.
        Option = option;
        return this;
    }
}
