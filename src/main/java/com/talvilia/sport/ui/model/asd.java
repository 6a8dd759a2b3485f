/*
 * Holds values such as giftId, giftnum, uid and nickname as a mutable bean. Unlike the other beans
 * shown in this package, it does not implement Serializable. Its getters return the fields as
 * stored, so strings may be null, and its setters return void, so calls cannot be chained.
 */
package com.talvilia.sport.ui.model;

public class asd {
    private int giftId;
    private String uid;
    private String anchorName;

    /**
     * Starts with an uppercase letter yet uses the usual isUsePack and setUsePack accessors; it
     * defaults to false.
     */
    private boolean UsePack;
    private int isstar;
    private int vip;
    private int viplevel;
    private int c;
    private String game;
    private String msg;
    private String nickname;
    private int giftnum;
    private int isvip;


    public String getAnchorName() {
        // Returns null when the field was never set, so callers must check before using the value.
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getIsstar() {
        return isstar;
    }

    public void setIsstar(int isstar) {
        this.isstar = isstar;
    }

    public boolean isUsePack() {
        return UsePack;
    }

    public void setUsePack(boolean usePack) {
        // Assigns without the this qualifier because the parameter name differs from the field
        // only in case.
        UsePack = usePack;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }
}
