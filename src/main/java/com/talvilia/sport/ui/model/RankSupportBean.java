/*
 * Groups string and int fields with a boolean flag behind chained setters. String getters map null
 * to an empty string, and the int fields read 0 until they are set.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RankSupportBean implements Serializable {
    /**
     * Field names start with a capital letter, so setters can assign them without this: Java
     * identifiers are case-sensitive and the lowercase parameter does not shadow the field.
     */
    private String Uid;
    private String Who;
    private String Iconurl;
    private String Nickname;
    private String Teamname;
    private int Createt;
    private int Supports;
    private int Isleave;
    /**
     * This is the only field whose name matches its parameter exactly, which is why setFlag needs
     * this.flag to reach the field.
     */
    private boolean flag;
    private int Namiid;
    private int Supportske;

    public int getSupportske() {
        return Supportske;
    }

    public RankSupportBean setSupportske(int supportske) {
        Supportske = supportske;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public RankSupportBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public RankSupportBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getTeamname() {
        return Teamname == null ? "" : Teamname;
    }

    public RankSupportBean setTeamname(String teamname) {
        Teamname = teamname;
        return this;
    }

    /**
     * Returns an empty string rather than null when Uid was never set or was set to null; the same
     * holds for Who, Teamname, Iconurl and Nickname.
     */
    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RankSupportBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getWho() {
        return Who == null ? "" : Who;
    }

    public RankSupportBean setWho(String who) {
        Who = who;
        return this;
    }

    public int getIsleave() {
        return Isleave;
    }

    public RankSupportBean setIsleave(int isleave) {
        Isleave = isleave;
        return this;
    }

    public int getSupports() {
        return Supports;
    }

    public RankSupportBean setSupports(int supports) {
        Supports = supports;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public RankSupportBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public RankSupportBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public RankSupportBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }
}
