/*
 * Holds Id, Uid, Iconurl, Nickname, Rpid, Quota, Propid and Createt plus a boolean flag_king.
 * Setters return this for chaining, and string getters turn null into an empty string.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing fields changes it, and earlier serialized forms then fail to read.
 */
public class RedBagDetailsBean implements Serializable {
    private int Id;
    private String Uid;
    private String Iconurl;
    private String Nickname;
    private int Rpid;
    private int Quota;
    private int Propid;
    private int Createt;
    private boolean flag_king;

    /**
     * Prints the raw fields, so a string that was never set appears as null here even though its
     * getter returns an empty string.
     */
    @Override
    public String toString() {
        return "RedBagDetailsBean{" +
                "Id=" + Id +
                ", Uid='" + Uid + '\'' +
                ", Iconurl='" + Iconurl + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Rpid=" + Rpid +
                ", Quota=" + Quota +
                ", Propid=" + Propid +
                ", Createt=" + Createt +
                ", flag_king=" + flag_king +
                '}';
    }

    public boolean isFlag_king() {
        return flag_king;
    }

    /**
     * The field name contains an underscore, so the accessor pair is isFlag_king and setFlag_king;
     * renaming the field means renaming both.
     */
    public RedBagDetailsBean setFlag_king(boolean flag_king) {
        this.flag_king = flag_king;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RedBagDetailsBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RedBagDetailsBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public RedBagDetailsBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public RedBagDetailsBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public int getRpid() {
        return Rpid;
    }

    public RedBagDetailsBean setRpid(int rpid) {
        Rpid = rpid;
        return this;
    }

    public int getQuota() {
        return Quota;
    }

    public RedBagDetailsBean setQuota(int quota) {
        Quota = quota;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public RedBagDetailsBean setPropid(int propid) {
        Propid = propid;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public RedBagDetailsBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }
}
