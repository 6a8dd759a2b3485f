/*
 * Bundles a real name, a uid, an id number and two result strings as a chainable mutable bean
 * whose getters return "" for any unset field.
 */
package com.talvilia.sport.ui.json.api;

public class RequestZx {

    private String Realname;
    private String Uid;
    private String Idnumber;
    private String Result;
    private String Otherresult;

    public String getRealname() {
        return Realname == null ? "" : Realname;
    }

    public RequestZx setRealname(String Realname) {
        this.Realname = Realname;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestZx setUid(String Uid) {
        this.Uid = Uid;
        return this;
    }

    public String getIdnumber() {
        return Idnumber == null ? "" : Idnumber;
    }

    public RequestZx setIdnumber(String Idnumber) {
        this.Idnumber = Idnumber;
        return this;
    }

    /**
     * Result and Otherresult are independent strings: setting one neither fills nor clears the
     * other, and each reads back as "" until it is set.
     */
    public String getResult() {
        return Result == null ? "" : Result;
    }

    public RequestZx setResult(String Result) {
        this.Result = Result;
        return this;
    }

    public String getOtherresult() {
        return Otherresult == null ? "" : Otherresult;
    }

    public RequestZx setOtherresult(String Otherresult) {
        this.Otherresult = Otherresult;
        return this;
    }
}
