/*
 * Bundles the string and int values of one request in a mutable holder whose setters each return
 * this, so a request can be filled in a single chain. Three string getters (uid, lzuid and
 * huatiuid) map null to "", while getTxt passes its field through unchanged. Int getters return 0
 * until set.
 */
package com.talvilia.sport.ui.json.api;

public class RequestHt {

    private String uid;
    private int cid;
    private int flag;
    private int p;
    private int id;

    private String lzuid;
    private int huatiid;

    private String txt;
    /**
     * zan is a plain int, so it reads 0 both when it was never set and when it was set to 0.
     */
    private int zan;

    private String huatiuid;
    private int commentid;

    public int getFlag() {
        return flag;
    }

    public RequestHt setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public String getHuatiuid() {
        return huatiuid != null ? huatiuid : "";
    }

    public RequestHt setHuatiuid(String huatiuid) {
        this.huatiuid = huatiuid;
        return this;
    }

    /**
     * Unlike the other string getters in this class, this returns the raw field, so callers get
     * null when txt was never set and must check for it before using the value.
     */
    public String getTxt() {
        return txt;
    }

    public RequestHt setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    public int getZan() {
        return zan;
    }

    public RequestHt setZan(int zan) {
        this.zan = zan;
        return this;
    }

    public String getUid() {
        return uid != null ? uid : "";
    }

    public RequestHt setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getCid() {
        return cid;
    }

    public RequestHt setCid(int cid) {
        this.cid = cid;
        return this;
    }

    public int getCommentid() {
        return commentid;
    }

    public RequestHt setCommentid(int commentid) {
        this.commentid = commentid;
        return this;
    }

    public String getLzuid() {
        return lzuid != null ? lzuid : "";
    }

    public RequestHt setLzuid(String lzuid) {
        this.lzuid = lzuid;
        return this;
    }

    public int getHuatiid() {
        return huatiid;
    }

    public RequestHt setHuatiid(int huatiid) {
        this.huatiid = huatiid;
        return this;
    }

    public int getId() {
        return id;
    }

    public RequestHt setId(int id) {
        this.id = id;
        return this;
    }

    public int getP() {
        return p;
    }

    public RequestHt setP(int p) {
        this.p = p;
        return this;
    }
}
