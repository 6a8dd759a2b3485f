/*
 * Request holder for a reply or vote on a box. Chained setters store Boxid, Uid, Txt, Voteid, Id
 * and Option and return this. Each String getter returns "" for an unset field.
 */
package com.talvilia.sport.ui.json.api;

public class RequestBoxReply {

    private String Boxid;
    private String Uid;
    private String Txt;
    private int Voteid;
    private int Id;
    /**
     * Option here is a single String, unlike the List<String> in RequestBox, and reads as "" until
     * set.
     */
    private String Option;

    public int getVoteid() {
        return Voteid;
    }

    public RequestBoxReply setVoteid(int voteid) {
        Voteid = voteid;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public RequestBoxReply setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestBoxReply setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RequestBoxReply setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RequestBoxReply setId(int id) {
        Id = id;
        return this;
    }

    public String getOption() {
        return Option == null ? "" : Option;
    }

    public RequestBoxReply setOption(String option) {
        Option = option;
        return this;
    }
}
