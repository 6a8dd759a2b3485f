/*
 * Holds an Id, Uid and Txt plus three int fields, Rptype, State and Isexpire. Setters return this
 * for chaining, string getters map null to an empty string, and toString prints the raw values.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RedpacketBean implements Serializable {
    /**
     * The int fields read 0 until a setter runs, so a fresh bean reports 0 for Rptype, State and
     * Isexpire alike.
     */
    private int    Id;
    private String Uid;
    private String Txt;
    private int    Rptype;
    private int    State;
    private int    Isexpire;

    @Override
    public String toString() {
        // Reads the fields directly, so an unset Uid prints as 'null' in quotes, not as an empty
        // string.
        return "RedpacketBean{" +
                "Id=" + Id +
                ", Uid='" + Uid + '\'' +
                ", Txt='" + Txt + '\'' +
                ", Rptype=" + Rptype +
                ", State=" + State +
                ", Isexpire=" + Isexpire +
                '}';
    }

    public int getId() {
        return Id;
    }

    public RedpacketBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RedpacketBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RedpacketBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getRptype() {
        return Rptype;
    }

    public RedpacketBean setRptype(int rptype) {
        Rptype = rptype;
        return this;
    }

    public int getState() {
        return State;
    }

    public RedpacketBean setState(int state) {
        State = state;
        return this;
    }

    public int getIsexpire() {
        return Isexpire;
    }

    public RedpacketBean setIsexpire(int isexpire) {
        Isexpire = isexpire;
        return this;
    }
}
