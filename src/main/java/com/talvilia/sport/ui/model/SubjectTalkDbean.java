/*
 * Holds one reply and, through secList, the replies nested under it, so a reply list can form a
 * tree of this same type. Scalar fields are read through getters and written through setters that
 * return this for chaining, and string getters turn null into an empty string. Two fields start at
 * non-default values, _p at 1 and secList as an empty list, and getSecList guards against a null
 * list. toString reports the scalar fields but not the nested list.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 子回复的集合
 */
public class SubjectTalkDbean implements Serializable {
    private int Id;
    /**
     * Set to 0 explicitly, which is also the int default, so a fresh instance reads 0 either way.
     */
    private int Htid = 0;
    private int Hfid;
    private String Hfuid;
    private int Hflv;
    private String Hfname;
    private String Hfavatar;
    private int Hftime;
    private String Hftxt;
    private int Zan;
    private String Hfeduid;
    private int Zant;
    private int Zannum;
    private int Hfvip;
    private int Lzcomnum;
    private int Comnum;

    /**
     * Starts at 1 rather than 0, so get_p returns 1 on a new instance until set_p changes it.
     */
    private int _p = 1;
    private boolean _flag;
    /**
     * Starts as an empty mutable list, so on a new instance getSecList hands back this very list,
     * and anything added to it is kept.
     */
    private List<SubjectTalkDbean> secList = new ArrayList<>();

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so a string that was never set
        // prints as null rather than empty. secList is not included, so nested replies do not
        // appear.
        return "SubjectTalkDbean{" +
                "_p=" + _p +
                "Id=" + Id +
                "_flag=" + _flag +
                ", Htid=" + Htid +
                ", Hfid=" + Hfid +
                ", Hfuid='" + Hfuid + '\'' +
                ", Hflv=" + Hflv +
                ", Hfname='" + Hfname + '\'' +
                ", Hfavatar='" + Hfavatar + '\'' +
                ", Hftime=" + Hftime +
                ", Hftxt='" + Hftxt + '\'' +
                ", Zan=" + Zan +
                ", Hfeduid='" + Hfeduid + '\'' +
                ", Zant=" + Zant +
                ", Zannum=" + Zannum +
                ", Hfvip=" + Hfvip +
                ", Lzcomnum=" + Lzcomnum +
                ", Comnum=" + Comnum +
                '}';
    }

    public int get_p() {
        return _p;
    }

    public SubjectTalkDbean set_p(int p) {
        _p = p;
        return this;
    }

    public List<SubjectTalkDbean> getSecList() {
        // When secList has been set to null, each call builds a new empty list that is not stored,
        // so items added to it are lost. Otherwise the stored list itself is returned, and changes
        // to it change this bean.
        return secList == null ? new ArrayList<SubjectTalkDbean>() : secList;
    }

    public SubjectTalkDbean setSecList(List<SubjectTalkDbean> secList) {
        // Keeps the caller's list reference, so later edits through either reference are seen by
        // both. Passing null sends getSecList to its empty-list fallback.
        this.secList = secList;
        return this;
    }

    public boolean is_flag() {
        return _flag;
    }

    public SubjectTalkDbean set_flag(boolean _flag) {
        this._flag = _flag;
        return this;
    }

    public int getId() {
        return Id;
    }

    public SubjectTalkDbean setId(int id) {
        Id = id;
        return this;
    }

    public int getHtid() {
        return Htid;
    }

    public SubjectTalkDbean setHtid(int htid) {
        Htid = htid;
        return this;
    }

    public int getHfid() {
        return Hfid;
    }

    public SubjectTalkDbean setHfid(int hfid) {
        Hfid = hfid;
        return this;
    }

    public String getHfuid() {
        return Hfuid == null ? "" : Hfuid;
    }

    public SubjectTalkDbean setHfuid(String hfuid) {
        Hfuid = hfuid;
        return this;
    }

    public int getHflv() {
        return Hflv;
    }

    public SubjectTalkDbean setHflv(int hflv) {
        Hflv = hflv;
        return this;
    }

    public String getHfname() {
        return Hfname == null ? "" : Hfname;
    }

    public SubjectTalkDbean setHfname(String hfname) {
        Hfname = hfname;
        return this;
    }

    public String getHfavatar() {
        return Hfavatar == null ? "" : Hfavatar;
    }

    public SubjectTalkDbean setHfavatar(String hfavatar) {
        Hfavatar = hfavatar;
        return this;
    }

    public int getHftime() {
        return Hftime;
    }

    public SubjectTalkDbean setHftime(int hftime) {
        Hftime = hftime;
        return this;
    }

    public String getHftxt() {
        return Hftxt == null ? "" : Hftxt;
    }

    public SubjectTalkDbean setHftxt(String hftxt) {
        Hftxt = hftxt;
        return this;
    }

    public int getZan() {
        return Zan;
    }

    public SubjectTalkDbean setZan(int zan) {
        Zan = zan;
        return this;
    }

    public String getHfeduid() {
        return Hfeduid == null ? "" : Hfeduid;
    }

    public SubjectTalkDbean setHfeduid(String hfeduid) {
        Hfeduid = hfeduid;
        return this;
    }

    public int getZant() {
        return Zant;
    }

    public SubjectTalkDbean setZant(int zant) {
        Zant = zant;
        return this;
    }

    public int getZannum() {
        return Zannum;
    }

    public SubjectTalkDbean setZannum(int zannum) {
        Zannum = zannum;
        return this;
    }

    public int getHfvip() {
        return Hfvip;
    }

    public SubjectTalkDbean setHfvip(int hfvip) {
        Hfvip = hfvip;
        return this;
    }

    public int getLzcomnum() {
        return Lzcomnum;
    }

    public SubjectTalkDbean setLzcomnum(int lzcomnum) {
        Lzcomnum = lzcomnum;
        return this;
    }

    public int getComnum() {
        return Comnum;
    }

    public SubjectTalkDbean setComnum(int comnum) {
        Comnum = comnum;
        return this;
    }
}
