/*
 * Groups a token, a version and a uid with int fields such as Offset, Limit, p, Count and Namiid
 * and with text fields Gametype, Teamname and Who, all in one mutable bean. String getters return
 * "" in place of null and int fields fall back to 0, so any getter can be called without a null
 * check. Setters return this for chaining, e.g. new RequestYqk().setOffset(0).setLimit(20) fills
 * both fields in one expression.
 */
package com.talvilia.sport.ui.json.api;

public class RequestYqk {

    private String Token;
    private String Version;
    private String Uid;
    private int Flag;
    private int Fuliid;
    private int Number;
    private int p;
    private int Offset;
    private int Limit;

    private int Sourcetype;

    private String Gametype;

    private int Count;

    private String Teamname;

    private String Who;

    private int Namiid;

    /**
     * Sourcetype, like every int here, reads 0 when unset, so an unset value can't be told apart
     * from an explicit 0.
     */
    public int getSourcetype() {
        return Sourcetype;
    }

    public RequestYqk setSourcetype(int sourcetype) {
        Sourcetype = sourcetype;
        return this;
    }

    public String getVersion() {
        return Version == null ? "" : Version;
    }

    public RequestYqk setVersion(String Version) {
        this.Version = Version;
        return this;
    }

    public String getToken() {
        return Token == null ? "" : Token;
    }

    /**
     * setToken and setSourcetype assign without this because their lower-case parameters don't
     * shadow the capitalized fields.
     */
    public RequestYqk setToken(String token) {
        Token = token;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public RequestYqk setFlag(int Flag) {
        this.Flag = Flag;
        return this;
    }

    public int getFuliid() {
        return Fuliid;
    }

    public RequestYqk setFuliid(int Fuliid) {
        this.Fuliid = Fuliid;
        return this;
    }

    public int getNumber() {
        return Number;
    }

    public RequestYqk setNumber(int Number) {
        this.Number = Number;
        return this;
    }

    public int getP() {
        return p;
    }

    public RequestYqk setP(int p) {
        this.p = p;
        return this;
    }

    public int getOffset() {
        return Offset;
    }

    public RequestYqk setOffset(int Offset) {
        this.Offset = Offset;
        return this;
    }

    public int getLimit() {
        return Limit;
    }

    public RequestYqk setLimit(int Limit) {
        this.Limit = Limit;
        return this;
    }

    public String getGametype() {
        return Gametype == null ? "" : Gametype;
    }

    public RequestYqk setGametype(String Gametype) {
        this.Gametype = Gametype;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public RequestYqk setCount(int Count) {
        this.Count = Count;
        return this;
    }

    public String getTeamname() {
        return Teamname == null ? "" : Teamname;
    }

    public RequestYqk setTeamname(String Teamname) {
        this.Teamname = Teamname;
        return this;
    }

    public String getWho() {
        return Who == null ? "" : Who;
    }

    public RequestYqk setWho(String Who) {
        this.Who = Who;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public RequestYqk setNamiid(int Namiid) {
        this.Namiid = Namiid;
        return this;
    }

    /**
     * getUid returns "" for an unset id, so callers must test for an empty string rather than for
     * null.
     */
    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestYqk setUid(String Uid) {
        this.Uid = Uid;
        return this;
    }
}
