/*
 * Holds a few string values and a Sourcetype int for one request in a mutable holder with
 * chainable setters. Every string getter replaces null with "", and Sourcetype starts at 2 instead
 * of 0.
 */
package com.talvilia.sport.ui.json.api;

public class RequestTask {
    private String Uid;

    private String Realname;
    private String Zfb;

    private String TaskSign;

    private String Version;
    /**
     * Defaults to 2, so a request that never calls setSourcetype carries 2; the RequestOther field
     * of the same name starts at 0 instead, so the two classes differ here.
     */
    private int Sourcetype = 2;

    public int getSourcetype() {
        return Sourcetype;
    }

    public RequestTask setSourcetype(int sourcetype) {
        Sourcetype = sourcetype;
        return this;
    }

    public String getVersion() {
        return Version != null ? Version : "";
    }

    public RequestTask setVersion(String version) {
        Version = version;
        return this;
    }

    public String getRealname() {
        return Realname != null ? Realname : "";
    }

    public RequestTask setRealname(String realname) {
        Realname = realname;
        return this;
    }

    public String getZfb() {
        return Zfb != null ? Zfb : "";
    }

    public RequestTask setZfb(String zfb) {
        Zfb = zfb;
        return this;
    }

    public String getUid() {
        return Uid != null ? Uid : "";
    }

    public RequestTask setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getTaskSign() {
        return TaskSign != null ? TaskSign : "";
    }

    public RequestTask setTaskSign(String taskSign) {
        TaskSign = taskSign;
        return this;
    }
}
