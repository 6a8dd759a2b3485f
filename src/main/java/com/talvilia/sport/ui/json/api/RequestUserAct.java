/*
 * Carries a set of device identifier strings, in plain and md5 forms, along with a handle, a from
 * value, two conversion type strings and two int options, as a chainable mutable bean. Each string
 * getter turns a null field into an empty string. Each setter stores its argument and returns
 * this, so one expression can fill several fields.
 */
package com.talvilia.sport.ui.json.api;

public class RequestUserAct {
    /**
     * Strings start null and ints start at 0, and nothing here fills them, so an unset value reads
     * back as "" or 0 through the getters.
     */
    private String Cvtype;
    private String Androidid;
    private String Androididmd5;
    private String Imei;
    private String Imeimd5;
    private String Macmd5;
    private String Oaid;
    private String Handle;
    private String from;
    private String Mac;
    /**
     * Conv_type is a separate field from Cvtype, so setting one leaves the other unchanged.
     */
    private String Conv_type;
    private int Op2;
    private int Flag;

    public String getCvtype() {
        return Cvtype == null ? "" : Cvtype;
    }

    public RequestUserAct setCvtype(String Cvtype) {
        this.Cvtype = Cvtype;
        return this;
    }

    public String getImei() {
        return Imei == null ? "" : Imei;
    }

    public RequestUserAct setImei(String Imei) {
        this.Imei = Imei;
        return this;
    }

    public String getMacmd5() {
        return Macmd5 == null ? "" : Macmd5;
    }

    /**
     * The parameter is lower-case and does not shadow the field, so the assignment needs no this.
     */
    public RequestUserAct setMacmd5(String macmd5) {
        Macmd5 = macmd5;
        return this;
    }

    public String getAndroidid() {
        return Androidid == null ? "" : Androidid;
    }

    public RequestUserAct setAndroidid(String Androidid) {
        this.Androidid = Androidid;
        return this;
    }

    public String getHandle() {
        return Handle == null ? "" : Handle;
    }

    public RequestUserAct setHandle(String Handle) {
        this.Handle = Handle;
        return this;
    }

    public String getOaid() {
        return Oaid == null ? "" : Oaid;
    }

    public RequestUserAct setOaid(String Oaid) {
        this.Oaid = Oaid;
        return this;
    }

    public String getAndroididmd5() {
        return Androididmd5 == null ? "" : Androididmd5;
    }

    public RequestUserAct setAndroididmd5(String Androididmd5) {
        this.Androididmd5 = Androididmd5;
        return this;
    }

    public String getImeimd5() {
        return Imeimd5 == null ? "" : Imeimd5;
    }

    public RequestUserAct setImeimd5(String Imeimd5) {
        this.Imeimd5 = Imeimd5;
        return this;
    }

    public int getOp2() {
        return Op2;
    }

    public RequestUserAct setOp2(int Op2) {
        this.Op2 = Op2;
        return this;
    }

    /**
     * from is the only field here whose name starts lower-case, and its getter follows the same
     * null-to-empty rule as the rest.
     */
    public String getFrom() {
        return from == null ? "" : from;
    }

    public RequestUserAct setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getMac() {
        return Mac == null ? "" : Mac;
    }

    public RequestUserAct setMac(String Mac) {
        this.Mac = Mac;
        return this;
    }

    public String getConv_type() {
        return Conv_type == null ? "" : Conv_type;
    }

    public RequestUserAct setConv_type(String Conv_type) {
        this.Conv_type = Conv_type;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public RequestUserAct setFlag(int Flag) {
        this.Flag = Flag;
        return this;
    }
}
