/*
 * Gathers values for several kinds of request (paging offsets, ids, counts, text fields and an
 * answer map) in one mutable holder, letting each caller set only what it needs. Every setter
 * returns this so calls chain. Every string getter turns null into "", and int getters give 0
 * until set; getAnswer alone can return null. Fields and accessors are interleaved, and Java gives
 * each field its default wherever it is declared.
 */
package com.talvilia.sport.ui.json.api;

import java.util.HashMap;
import java.util.List;

public class RequestScheme {


    /**
     * Offset and Limit are separate from the lowercase p field below, so paging by offset and
     * paging by p can be set independently.
     */
    private int Offset;
    private int Limit;


    private int Pid;

    private int Namiid;

    private int SchemeId;

    private int Count;

    public int getGiftId() {
        return GiftId;
    }

    public RequestScheme setGiftId(int giftId) {
        GiftId = giftId;
        return this;
    }

    /**
     * GiftId is declared after its accessors; it reads 0 until setGiftId runs.
     */
    private int GiftId;
    public String getUid() {
        return Uid != null ? Uid : "";
    }

    public RequestScheme setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getSchemeId() {
        return SchemeId;
    }

    public RequestScheme setSchemeId(int schemeId) {
        SchemeId = schemeId;
        return this;
    }

    private String Uid;


    public int getCount() {
        return Count;
    }

    public RequestScheme setCount(int count) {
        Count = count;
        return this;
    }

    /**
     * p is lowercase while the other fields here are capitalized; getP and setP reach this field,
     * and it is 0 until set.
     */
    private int p;

    public int getP() {
        return p;
    }

    public RequestScheme setP(int p) {
        this.p = p;
        return this;
    }

    private int Flag;
    private String Matchname;
    private String Name;
    private String Txt;
    private int Handle;
    private String Suid;
    private String Devicenumber;
    private int Mode;

    /**
     * Returns the stored map itself, or null if none was set, so callers must check for null, and
     * any change they make to the map or its lists alters this request.
     */
    public HashMap<String, List<String>> getAnswer() {
        return Answer;
    }

    /**
     * Keeps the caller's map rather than a copy, so later edits by the caller also reach this
     * request.
     */
    public RequestScheme setAnswer(HashMap<String, List<String>> answer) {
        Answer = answer;
        return this;
    }

    private HashMap<String, List<String>> Answer;

    public int getPid() {
        return Pid;
    }

    public RequestScheme setPid(int pid) {
        Pid = pid;
        return this;
    }

    public String getDevicenumber() {
        return Devicenumber != null ? Devicenumber : "";
    }

    public RequestScheme setDevicenumber(String devicenumber) {
        Devicenumber = devicenumber;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public String getMatchname() {
        return Matchname != null ? Matchname : "";
    }

    public RequestScheme setMatchname(String matchname) {
        Matchname = matchname;
        return this;
    }

    public String getName() {
        return Name != null ? Name : "";
    }

    public RequestScheme setName(String name) {
        Name = name;
        return this;
    }

    public RequestScheme setFlag(int flag) {
        Flag = flag;
        return this;
    }

    public String getTxt() {
        return Txt != null ? Txt : "";
    }

    public RequestScheme setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getHandle() {
        return Handle;
    }

    public RequestScheme setHandle(int handle) {
        Handle = handle;
        return this;
    }

    public String getSuid() {
        return Suid != null ? Suid : "";
    }

    public RequestScheme setSuid(String suid) {
        Suid = suid;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public RequestScheme setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public int getMode() {
        return Mode;
    }

    public RequestScheme setMode(int mode) {
        Mode = mode;
        return this;
    }


    public int getOffset() {
        return Offset;
    }

    public RequestScheme setOffset(int offset) {
        Offset = offset;
        return this;
    }

    public int getLimit() {
        return Limit;
    }

    public RequestScheme setLimit(int limit) {
        Limit = limit;
        return this;
    }

}
