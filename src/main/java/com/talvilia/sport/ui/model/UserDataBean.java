/*
 * Holds a user's profile and account state: access and refresh tokens, ids and names, contact and
 * identity strings, Vip and Supervip values, Gold and Exp, Yqcode and Usedyqcode, a Specialist
 * value with its text and a Goodat list, and a nested Sign record. Most getters return "" for a
 * null string, and a new empty list or Sign for a null reference. getVip and getAccess_token
 * instead derive or substitute a value. Setters store the argument and return this for chaining.
 * Sign is an inner class, so serializing one also serializes its enclosing bean.
 */
package com.talvilia.sport.ui.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserDataBean implements Serializable {

    /**
     * toString wraps this int in quotes, unlike the other int fields.
     */
    private int Yd;
    private String access_token;
    private String refresh_token;
    private String userid;
    private String Username;
    private int Viplevel;
    private int Gold;
    private String Gender;
    private String Iconurl;
    private String Nickname;
    private String Mobile;
    private String Realname;
    private String Idnumber;
    private String Email;
    private int Exp;
    private String IsShowing;
    private int Uchannel;
    /**
     * May be null. getSignquest never returns null, but it does not store its fallback.
     */
    private Sign signquest;

    /**
     * Shared by getVip, getVip2, setVip and setVip2. The two setters are interchangeable, since
     * both write this field.
     */
    private int Vip;
    private int Vipst;
    private int Supervip;
    private int Supervipst;
    private String Packet;
    /**
     * Defaults to false. Only setLoginStatus changes it, and only isLoginStatus and toString read
     * it.
     */
    private boolean loginStatus;
    private String Yqcode;
    private String Usedyqcode;
    private String Specialisttxt;
    private int Specialist;
    private List<String> Goodat;

    public int getSupervip() {
        return Supervip;
    }

    public UserDataBean setSupervip(int supervip) {
        Supervip = supervip;
        return this;
    }

    public int getSupervipst() {
        return Supervipst;
    }

    public UserDataBean setSupervipst(int supervipst) {
        Supervipst = supervipst;
        return this;
    }

    /**
     * Reads every field directly, so null strings print as null and access_token prints as stored,
     * without the getter's substitute. Vip prints its raw value, not the getVip fallback.
     */
    @Override
    public String toString() {
        return "UserDataBean{" +
                "Yd='" + Yd + "'" +
                "access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", userid='" + userid + '\'' +
                ", Username='" + Username + '\'' +
                ", Viplevel=" + Viplevel +
                ", Gold=" + Gold +
                ", Gender='" + Gender + '\'' +
                ", Iconurl='" + Iconurl + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Realname='" + Realname + '\'' +
                ", Idnumber='" + Idnumber + '\'' +
                ", Email='" + Email + '\'' +
                ", Exp=" + Exp +
                ", IsShowing='" + IsShowing + '\'' +
                ", Uchannel=" + Uchannel +
                ", signquest=" + signquest +
                ", Vip=" + Vip +
                ", Vipst=" + Vipst +
                ", Supervip=" + Supervip +
                ", Supervipst=" + Supervipst +
                ", Packet='" + Packet + '\'' +
                ", loginStatus=" + loginStatus +
                ", Yqcode='" + Yqcode + '\'' +
                ", Usedyqcode='" + Usedyqcode + '\'' +
                ", Specialisttxt='" + Specialisttxt + '\'' +
                ", Specialist=" + Specialist +
                ", Goodat=" + Goodat +
                '}';
    }

    public int getYd() {
        return Yd;
    }

    public UserDataBean setYd(int yd) {
        Yd = yd;
        return this;
    }

    public List<String> getGoodat() {
        // A null Goodat yields a new empty list on each call, and that list is not stored, so
        // adding to it has no effect on the bean.
        return Goodat == null ? new ArrayList<String>() : Goodat;
    }

    public UserDataBean setGoodat(List<String> goodat) {
        Goodat = goodat;
        return this;
    }

    public String getSpecialisttxt() {
        return Specialisttxt == null ? "" : Specialisttxt;
    }

    public UserDataBean setSpecialisttxt(String specialisttxt) {
        Specialisttxt = specialisttxt;
        return this;
    }

    public int getSpecialist() {
        return Specialist;
    }

    public UserDataBean setSpecialist(int specialist) {
        Specialist = specialist;
        return this;
    }

    public String getUsedyqcode() {
        return Usedyqcode == null ? "" : Usedyqcode;
    }

    public UserDataBean setUsedyqcode(String usedyqcode) {
        Usedyqcode = usedyqcode;
        return this;
    }

    public String getYqcode() {
        return Yqcode == null ? "" : Yqcode;
    }

    public UserDataBean setYqcode(String yqcode) {
        Yqcode = yqcode;
        return this;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public UserDataBean setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

    // Falls back to the super VIP value when there is no regular VIP
    public int getVip() {
        // Worked cases: Vip 0 and Supervip 3 gives 3; Vip 2 and Supervip 3 gives 2; Vip -1 and
        // Supervip 0 gives -1, because the fallback needs Supervip above zero. A negative Vip with
        // a positive Supervip also takes Supervip.
        if (getVip2() <= 0 && getSupervip() > 0) {
            return Supervip;
        }
        return Vip;
    }

    /**
     * Returns Vip as stored, without the Supervip fallback. getVip relies on it to test whether
     * Vip is above zero.
     */
    public int getVip2(){
        return Vip;
    }

    public UserDataBean setVip(int vip) {
        Vip = vip;
        return this;
    }

    public UserDataBean setVip2(int vip) {
        Vip = vip;
        return this;
    }

    public int getUchannel() {
        return Uchannel;
    }

    public UserDataBean setUchannel(int uchannel) {
        Uchannel = uchannel;
        return this;
    }

    public int getVipst() {
        return Vipst;
    }

    public UserDataBean setVipst(int vipst) {
        Vipst = vipst;
        return this;
    }

    public String getPacket() {
        return Packet == null ? "" : Packet;
    }

    public UserDataBean setPacket(String packet) {
        Packet = packet;
        return this;
    }

    public Sign getSignquest() {
        // The fallback Sign is created bound to this bean but is not stored, so setSeq or
        // setSigntoday on it is lost. Call setSignquest to keep one.
        return signquest == null ? new Sign() : signquest;
    }

    public UserDataBean setSignquest(Sign signquest) {
        this.signquest = signquest;
        return this;
    }

    public String getAccess_token() {
        // TextUtils.isEmpty is true for both null and "". In either case this returns the fixed
        // string "123" instead of the "" used by the other string getters, and a non-empty token
        // is returned unchanged.
        return TextUtils.isEmpty(access_token) ? "123" : access_token;
    }

    public UserDataBean setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public String getRefresh_token() {
        return refresh_token == null ? "" : refresh_token;
    }

    public UserDataBean setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
        return this;
    }

    public String getUserid() {
        // A null userid becomes "", so callers cannot tell an unset id from an empty one.
        return userid == null ? "" : userid;
    }

    public UserDataBean setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getUsername() {
        return Username == null ? "" : Username;
    }

    public UserDataBean setUsername(String username) {
        Username = username;
        return this;
    }

    public int getViplevel() {
        return Viplevel;
    }

    public UserDataBean setViplevel(int viplevel) {
        Viplevel = viplevel;
        return this;
    }

    public int getGold() {
        return Gold;
    }

    public UserDataBean setGold(int gold) {
        Gold = gold;
        return this;
    }

    public String getGender() {
        return Gender == null ? "" : Gender;
    }

    public UserDataBean setGender(String gender) {
        Gender = gender;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public UserDataBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public UserDataBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getMobile() {
        return Mobile == null ? "" : Mobile;
    }

    public UserDataBean setMobile(String mobile) {
        Mobile = mobile;
        return this;
    }

    public String getRealname() {
        return Realname == null ? "" : Realname;
    }

    public UserDataBean setRealname(String realname) {
        Realname = realname;
        return this;
    }

    public String getIdnumber() {
        return Idnumber == null ? "" : Idnumber;
    }

    public UserDataBean setIdnumber(String idnumber) {
        Idnumber = idnumber;
        return this;
    }

    public String getEmail() {
        return Email == null ? "" : Email;
    }

    public UserDataBean setEmail(String email) {
        Email = email;
        return this;
    }

    public int getExp() {
        return Exp;
    }

    public UserDataBean setExp(int exp) {
        Exp = exp;
        return this;
    }

    public String getIsShowing() {
        return IsShowing == null ? "" : IsShowing;
    }

    public UserDataBean setIsShowing(String isShowing) {
        IsShowing = isShowing;
        return this;
    }

    /**
     * An inner, non-static class: each Sign keeps a reference to the UserDataBean that created it,
     * so it can only be built from an instance. Serializing a Sign also serializes that bean.
     */
    public class Sign implements Serializable {
        private int seq;
        private boolean signtoday;

        @Override
        public String toString() {
            // Prints only seq and signtoday. UserDataBean.toString calls this when signquest is
            // set and prints null otherwise.
            return "Sign{" +
                    "seq=" + seq +
                    ", signtoday=" + signtoday +
                    '}';
        }

        public int getSeq() {
            return seq;
        }

        public Sign setSeq(int seq) {
            this.seq = seq;
            return this;
        }

        public boolean isSigntoday() {
            return signtoday;
        }

        public Sign setSigntoday(boolean signtoday) {
            this.signtoday = signtoday;
            return this;
        }
    }

}
