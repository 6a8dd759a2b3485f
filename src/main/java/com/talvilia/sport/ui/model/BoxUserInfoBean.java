/*
 * Pairs Nickname, Iconurl, Boxid and Uid strings with int Identidy, Createt and State values, plus
 * a disType int, as a chainable mutable bean. String getters return "" for unset fields, and every
 * setter returns this.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class BoxUserInfoBean implements Serializable {

    private String Nickname;
    private String Iconurl;
    private String Boxid;
    private int Identidy;
    private String Uid;
    private int Createt;
    private int State;

    /**
     * disType is the one lower-case field and its setter assigns it through this. Like the other
     * ints, it starts at 0.
     */
    private int disType;

    public int getDisType() {
        return disType;
    }

    public BoxUserInfoBean setDisType(int disType) {
        this.disType = disType;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public BoxUserInfoBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public BoxUserInfoBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public BoxUserInfoBean setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public int getIdentidy() {
        return Identidy;
    }

    public BoxUserInfoBean setIdentidy(int identidy) {
        Identidy = identidy;
        return this;
    }

    /**
     * getUid returns "" when no id was set, so test for an empty string rather than for null.
     */
    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public BoxUserInfoBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public BoxUserInfoBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getState() {
        return State;
    }

    public BoxUserInfoBean setState(int state) {
        State = state;
        return this;
    }
}
