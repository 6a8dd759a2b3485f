/*
 * Holds two groups of name, logo and count values, one prefixed Zhu and one prefixed Ke, plus an
 * int Namiid and a Fakeheat list of integers. String getters return an empty string for null, and
 * the list getter returns an empty list for null. Each setter returns the same instance, so calls
 * chain.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YqkSupportBean  implements Serializable {
    private int Namiid;
    private int Kecount;
    private List<Integer> Fakeheat;
    private String Zhuname;
    private String Zhulogo;
    private int Zhucount;
    private String Kename;
    private String Kelogo;

    @Override
    public String toString() {
        return "YqkSupportBean{" +
                "Namiid=" + Namiid +
                ", Zhuname='" + Zhuname + '\'' +
                ", Zhulogo='" + Zhulogo + '\'' +
                ", Zhucount=" + Zhucount +
                ", Kename='" + Kename + '\'' +
                ", Kelogo='" + Kelogo + '\'' +
                ", Kecount=" + Kecount +
                ", Fakeheat=" + Fakeheat +
                '}';
    }

    public List<Integer> getFakeheat() {
        // A null field yields a new, unstored empty list on each call, so items added to that
        // result are lost. A list that has been set is returned by reference.
        return Fakeheat == null ? new ArrayList<>() : Fakeheat;
    }

    public YqkSupportBean setFakeheat(List<Integer> fakeheat) {
        Fakeheat = fakeheat;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public YqkSupportBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getZhuname() {
        return Zhuname == null ? "" : Zhuname;
    }

    public YqkSupportBean setZhuname(String zhuname) {
        Zhuname = zhuname;
        return this;
    }

    public String getZhulogo() {
        return Zhulogo == null ? "" : Zhulogo;
    }

    public YqkSupportBean setZhulogo(String zhulogo) {
        Zhulogo = zhulogo;
        return this;
    }

    public int getZhucount() {
        return Zhucount;
    }

    public YqkSupportBean setZhucount(int zhucount) {
        Zhucount = zhucount;
        return this;
    }

    public String getKename() {
        return Kename == null ? "" : Kename;
    }

    public YqkSupportBean setKename(String kename) {
        Kename = kename;
        return this;
    }

    public String getKelogo() {
        return Kelogo == null ? "" : Kelogo;
    }

    public YqkSupportBean setKelogo(String kelogo) {
        Kelogo = kelogo;
        return this;
    }

    public int getKecount() {
        return Kecount;
    }

    public YqkSupportBean setKecount(int kecount) {
        Kecount = kecount;
        return this;
    }
}
