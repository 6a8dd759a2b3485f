/*
 * Holds one record of sixteen fields as a serializable value object: eight strings, seven ints and
 * a boolean flag. Each setter stores its value as given and returns this, so a record can be
 * filled in one chained expression. Each string getter returns "" for a null field, so callers get
 * text they can show or compare without null checks. Int getters return 0 and isFlag returns false
 * for fields never set.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class FlakeRecordConvertBean implements Serializable {


    private int Id;
    private String Uid;
    private String Dealno;
    private String Nickname;
    private String Accounttype;
    private String Phonenumber;
    private String Realname;
    private int Quota;
    private int Fuliid;
    private int Expire;
    /**
     * State is a bare int with no named values here, so any code that branches on it must agree on
     * the numbers. Unset, it reads 0.
     */
    private int State;
    private int Createt;
    private String Checkuser;
    private int Checktime;
    private String Txt;
    /**
     * Unlike the other fields it has no capital first letter. It starts false and is set only
     * through setFlag.
     */
    private boolean flag;

    public int getId() {
        return Id;
    }

    public FlakeRecordConvertBean setId(int Id) {
        this.Id = Id;
        return this;
    }

    /**
     * Createt, Expire and Checktime are plain ints that start at 0. Nothing here relates them, so
     * any order between them must be kept by callers.
     */
    public int getCreatet() {
        return Createt;
    }

    public FlakeRecordConvertBean setCreatet(int Createt) {
        this.Createt = Createt;
        return this;
    }

    public String getDealno() {
        return Dealno == null ? "" : Dealno;
    }

    public FlakeRecordConvertBean setDealno(String Dealno) {
        this.Dealno = Dealno;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public FlakeRecordConvertBean setNickname(String Nickname) {
        this.Nickname = Nickname;
        return this;
    }

    public String getAccounttype() {
        return Accounttype == null ? "" : Accounttype;
    }

    public FlakeRecordConvertBean setAccounttype(String Accounttype) {
        this.Accounttype = Accounttype;
        return this;
    }

    public String getPhonenumber() {
        // Like the other strings, Phonenumber comes back as "" when unset, so an isEmpty test
        // covers both null and blank input.
        return Phonenumber == null ? "" : Phonenumber;
    }

    public FlakeRecordConvertBean setPhonenumber(String Phonenumber) {
        this.Phonenumber = Phonenumber;
        return this;
    }

    public String getRealname() {
        return Realname == null ? "" : Realname;
    }

    public FlakeRecordConvertBean setRealname(String Realname) {
        this.Realname = Realname;
        return this;
    }

    public int getQuota() {
        return Quota;
    }

    public FlakeRecordConvertBean setQuota(int Quota) {
        this.Quota = Quota;
        return this;
    }

    public int getState() {
        return State;
    }

    public FlakeRecordConvertBean setState(int State) {
        this.State = State;
        return this;
    }

    public String getCheckuser() {
        // Checkuser reads "" until set, which is also what an empty value gives.
        return Checkuser == null ? "" : Checkuser;
    }

    public FlakeRecordConvertBean setCheckuser(String Checkuser) {
        this.Checkuser = Checkuser;
        return this;
    }

    public int getChecktime() {
        return Checktime;
    }

    public FlakeRecordConvertBean setChecktime(int Checktime) {
        this.Checktime = Checktime;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public FlakeRecordConvertBean setTxt(String Txt) {
        this.Txt = Txt;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public FlakeRecordConvertBean setUid(String Uid) {
        this.Uid = Uid;
        return this;
    }

    public int getFuliid() {
        return Fuliid;
    }

    public FlakeRecordConvertBean setFuliid(int Fuliid) {
        this.Fuliid = Fuliid;
        return this;
    }

    public int getExpire() {
        return Expire;
    }

    public FlakeRecordConvertBean setExpire(int Expire) {
        this.Expire = Expire;
        return this;
    }

    public boolean isFlag() {
        // The default of false means a freshly built record reports false until setFlag(true) is
        // called.
        return flag;
    }

    public FlakeRecordConvertBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
