/*
 * Holds two ints, four strings and a boolean, with chained setters that return this and string
 * getters that return "" in place of null.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class SchemeIncomeBean implements Serializable {
    private int Namiid, Cost;
    /**
     * Createt is a String here, while SchemeBean stores its Createt as an int, so a value moved
     * between the two needs an explicit conversion.
     */
    private String Zhuname, Kename, Createt, Dealno;
    /**
     * flag reads false on a new instance until setFlag(true) is called; no other member reads or
     * changes it.
     */
    private boolean flag;

    public String getDealno() {
        return Dealno == null?"":Dealno;
    }

    public SchemeIncomeBean setDealno(String dealno) {
        Dealno = dealno;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public SchemeIncomeBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public SchemeIncomeBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getCreatet() {
        return Createt == null?"":Createt;
    }

    public SchemeIncomeBean setCreatet(String createt) {
        Createt = createt;
        return this;
    }

    public String getZhuname() {
        return Zhuname == null?"":Zhuname;
    }

    public SchemeIncomeBean setZhuname(String zhuname) {
        Zhuname = zhuname;
        return this;
    }

    public String getKename() {
        return Kename == null?"":Kename;
    }

    public SchemeIncomeBean setKename(String kename) {
        Kename = kename;
        return this;
    }

    public int getCost() {
        return Cost;
    }

    public SchemeIncomeBean setCost(int cost) {
        Cost = cost;
        return this;
    }
}
