/*
 * A generic message record holding an int code and flag, several strings, three string arrays,
 * four int options and a payload of type T. Each setter stores its value and returns the same
 * instance. String getters give "" for null, but the array getters and getData return the stored
 * value, which may be null.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class SendMsgBean<T> implements Serializable {
    private int code;
    private int flag;
    private String err,token,game,uid,Who;
    private String[] zhibo,quns,friends;
    private String hid,act,to;
    private int propid,propnum,usepacket,nosave;
    /**
     * Java serialization of this object also writes data, so it throws NotSerializableException if
     * the runtime payload is not Serializable; the type parameter T carries no such bound.
     */
    private T data;

    public String getWho() {
        return Who == null ? "" : Who;
    }

    public SendMsgBean<T> setWho(String who) {
        Who = who;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public SendMsgBean<T> setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    /**
     * Returns null until setData has been called, so callers must check the result before using
     * it.
     */
    public T getData() {
        return data;
    }

    public SendMsgBean<T> setData(T data) {
        this.data = data;
        return this;
    }

    public SendMsgBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getGame() {
        return game == null?"":game;
    }

    public SendMsgBean setGame(String game) {
        this.game = game;
        return this;
    }

    public String getToken() {
        return token == null?"":token;
    }

    public SendMsgBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getErr() {
        return err == null ? "" : err;
    }

    public SendMsgBean setErr(String err) {
        this.err = err;
        return this;
    }

    public int getCode() {
        return code;
    }

    public SendMsgBean setCode(int code) {
        this.code = code;
        return this;
    }

    public String[] getZhibo() {
        // Returns the stored array itself, not a copy, so changing an element through the result
        // changes this bean. A null array is returned as is, unlike the string getters.
        return zhibo;
    }

    public SendMsgBean setZhibo(String[] zhibo) {
        // Keeps the caller's array reference, so later changes to that array are visible through
        // getZhibo; setQuns and setFriends behave the same way.
        this.zhibo = zhibo;
        return this;
    }

    public String getHid() {
        return hid == null ? "" : hid;
    }

    public SendMsgBean setHid(String hid) {
        this.hid = hid;
        return this;
    }

    public String getAct() {
        return act == null ? "" : act;
    }

    public SendMsgBean setAct(String act) {
        this.act = act;
        return this;
    }

    public String[] getQuns() {
        return quns;
    }

    public SendMsgBean setQuns(String[] quns) {
        this.quns = quns;
        return this;
    }

    public String[] getFriends() {
        return friends;
    }

    public SendMsgBean setFriends(String[] friends) {
        this.friends = friends;
        return this;
    }

    public String getTo() {
        return to == null ? "" : to;
    }

    public SendMsgBean setTo(String to) {
        this.to = to;
        return this;
    }

    public int getPropid() {
        return propid;
    }

    public SendMsgBean setPropid(int propid) {
        this.propid = propid;
        return this;
    }

    public int getPropnum() {
        return propnum;
    }

    public SendMsgBean setPropnum(int propnum) {
        this.propnum = propnum;
        return this;
    }

    public int getUsepacket() {
        return usepacket;
    }

    public SendMsgBean setUsepacket(int usepacket) {
        this.usepacket = usepacket;
        return this;
    }

    public int getNosave() {
        return nosave;
    }

    public SendMsgBean setNosave(int nosave) {
        this.nosave = nosave;
        return this;
    }
}
