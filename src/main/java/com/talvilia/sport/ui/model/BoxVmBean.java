/*
 * Wraps a text Msg and a ChatBean Msg2 with Flag, Createt and Boxid values as a chainable mutable
 * bean.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class BoxVmBean implements Serializable {

    private String Msg;
    private ChatBean Msg2;
    private int Flag;
    private int Createt;
    private String Boxid;

    public String getMsg() {
        // getMsg and getBoxid return "" in place of null.
        return Msg == null ? "" : Msg;
    }

    public BoxVmBean setMsg(String msg) {
        Msg = msg;
        return this;
    }

    /**
     * Unlike the string getters, getMsg2 has no fallback and returns null when no ChatBean was
     * set.
     */
    public ChatBean getMsg2() {
        return Msg2;
    }

    public BoxVmBean setMsg2(ChatBean msg2) {
        Msg2 = msg2;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public BoxVmBean setFlag(int flag) {
        Flag = flag;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public BoxVmBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public BoxVmBean setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }
}
