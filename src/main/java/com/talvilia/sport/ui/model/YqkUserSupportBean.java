/*
 * Holds one record of five strings and four ints with chained setters. Every string getter returns
 * an empty string when its field is null, and each int reads 0 until it is set. The class has no
 * toString of its own, so printing an instance gives Object's default class-name-and-hash form.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class YqkUserSupportBean  implements Serializable {
    private String Uid;
    private String Who;
    private String Teamname;
    private int Namiid;
    /**
     * Isleave and Supports are plain ints; nothing here restricts them to any range, so callers
     * decide what their values mean.
     */
    private int Isleave;
    private int Supports;
    private String Iconurl;
    private String Nickname;
    private int Createt;

    public int getNamiid() {
        return Namiid;
    }

    public YqkUserSupportBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getTeamname() {
        return Teamname == null ? "" : Teamname;
    }

    public YqkUserSupportBean setTeamname(String teamname) {
        Teamname = teamname;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public YqkUserSupportBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getWho() {
        return Who == null ? "" : Who;
    }

    public YqkUserSupportBean setWho(String who) {
        Who = who;
        return this;
    }

    public int getIsleave() {
        return Isleave;
    }

    public YqkUserSupportBean setIsleave(int isleave) {
        Isleave = isleave;
        return this;
    }

    public int getSupports() {
        return Supports;
    }

    public YqkUserSupportBean setSupports(int supports) {
        Supports = supports;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public YqkUserSupportBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public YqkUserSupportBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public YqkUserSupportBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }
}
