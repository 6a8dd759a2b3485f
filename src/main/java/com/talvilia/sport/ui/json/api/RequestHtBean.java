/*
 * Holds three String fields whose names end in uid, a text field and six int fields, all set
 * through setters that return this. The int fields stay 0 until set, and getHuatiuid, getUid and
 * getLzuid turn null into "".
 */
package com.talvilia.sport.ui.json.api;

public class RequestHtBean {
    private String uid;
    private String huatiuid;
    private String lzuid;
    private String txt;
    private int cid;
    private int huatiid;
    private int commentid;
    private int zan;
    private int id;
    private int p;


    public String getHuatiuid() {
        return huatiuid == null ? "" : huatiuid;
    }

    public RequestHtBean setHuatiuid(String huatiuid) {
        this.huatiuid = huatiuid;
        return this;
    }

    /**
     * Unlike the other String getters in this bean, returns txt as stored, so it is null until
     * setTxt is called.
     */
    public String getTxt() {
        return txt;
    }

    public RequestHtBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    /**
     * Returns 0 when unset, which reads the same as an explicit 0.
     */
    public int getZan() {
        return zan;
    }

    public RequestHtBean setZan(int zan) {
        this.zan = zan;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public RequestHtBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getCid() {
        return cid;
    }

    public RequestHtBean setCid(int cid) {
        this.cid = cid;
        return this;
    }

    public int getCommentid() {
        return commentid;
    }

    public RequestHtBean setCommentid(int commentid) {
        this.commentid = commentid;
        return this;
    }

    public String getLzuid() {
        return lzuid == null ? "" : lzuid;
    }

    public RequestHtBean setLzuid(String lzuid) {
        this.lzuid = lzuid;
        return this;
    }

    public int getHuatiid() {
        return huatiid;
    }

    public RequestHtBean setHuatiid(int huatiid) {
        this.huatiid = huatiid;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * Here id is an int, unlike the String id in RequestBean.
     */
    public RequestHtBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getP() {
        return p;
    }

    public RequestHtBean setP(int p) {
        this.p = p;
        return this;
    }
}
