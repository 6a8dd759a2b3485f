/*
 * Holds one record made of an id, names, logos, a state string, five numbered int score fields per
 * side, a nested Zhibo list and two display fields, disDate and dateKey. Fields use capitalised
 * names, and each fluent setter assigns its field directly and returns this. Getters turn null
 * strings into "" and a null Zhibo into a fresh empty list. Ints start at 0, except _type2, which
 * starts at -1. toString prints the raw fields, nulls included.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so both the outer Zhibo list and every inner list must be serializable types, or
 * writing the object throws NotSerializableException.
 */
public class MatchBasketBallBean implements Serializable {
    private int Id;
    private String Name;
    private int Startt;
    private String State;
    private String Zhuname;
    private String Zhulogo;
    private int Zhufen1;
    private int Zhufen2;
    private int Zhufen3;
    private int Zhufen4;
    private int Zhufen5;
    private String Kename;
    private String Kelogo;
    private int Kefen1;
    private int Kefen2;
    private int Kefen3;
    private int Kefen4;
    private int Kefen5;
    /**
     * A list of lists whose shape is not enforced here: inner lists may be null or of any length,
     * and nothing checks them.
     */
    private List<List<String>> Zhibo;
    private boolean disDate;
    private String dateKey;
    private int Isshow;
    /**
     * The -1 default lets readers tell a value never set through set_type2 from one explicitly set
     * to 0.
     */
    private int _type2 = -1;

    public int get_type2() {
        return _type2;
    }

    public MatchBasketBallBean set_type2(int _type2) {
        this._type2 = _type2;
        return this;
    }

    @Override
    public String toString() {
        // Reads fields directly instead of through the getters, so unset strings print as null and
        // an unset Zhibo prints as null rather than [].
        return "MatchBasketBallBean{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Startt=" + Startt +
                ", State='" + State + '\'' +
                ", Zhuname='" + Zhuname + '\'' +
                ", Zhulogo='" + Zhulogo + '\'' +
                ", Zhufen1=" + Zhufen1 +
                ", Zhufen2=" + Zhufen2 +
                ", Zhufen3=" + Zhufen3 +
                ", Zhufen4=" + Zhufen4 +
                ", Zhufen5=" + Zhufen5 +
                ", Kename='" + Kename + '\'' +
                ", Kelogo='" + Kelogo + '\'' +
                ", Kefen1=" + Kefen1 +
                ", Kefen2=" + Kefen2 +
                ", Kefen3=" + Kefen3 +
                ", Kefen4=" + Kefen4 +
                ", Kefen5=" + Kefen5 +
                ", Zhibo=" + Zhibo +
                ", disDate=" + disDate +
                ", dateKey='" + dateKey + '\'' +
                ", Isshow=" + Isshow +
                ", _type2=" + _type2 +
                '}';
    }

    public int getIsshow() {
        return Isshow;
    }

    public MatchBasketBallBean setIsshow(int isshow) {
        // The parameter isshow differs in case from the field Isshow, so the plain assignment
        // writes the field without this.
        Isshow = isshow;
        return this;
    }

    public boolean isDisDate() {
        return disDate;
    }

    public MatchBasketBallBean setDisDate(boolean disDate) {
        this.disDate = disDate;
        return this;
    }

    /**
     * Zhufen5 and Kefen5 follow the same pattern as the numbered fields 1 to 4 further down; each
     * value is stored on its own and nothing adds them up.
     */
    public int getZhufen5() {
        return Zhufen5;
    }

    public MatchBasketBallBean setZhufen5(int zhufen5) {
        Zhufen5 = zhufen5;
        return this;
    }

    public int getKefen5() {
        return Kefen5;
    }

    public MatchBasketBallBean setKefen5(int kefen5) {
        Kefen5 = kefen5;
        return this;
    }

    public String getDateKey() {
        // Returns "" when unset; it is stored independently of disDate, which starts false.
        return dateKey == null ? "" : dateKey;
    }

    public MatchBasketBallBean setDateKey(String dateKey) {
        this.dateKey = dateKey;
        return this;
    }

    public List<List<String>> getZhibo() {
        // A null Zhibo yields a new empty list on each call that is not stored, so adding to it
        // changes nothing; a set list is returned as the same object, so changes through it alter
        // the bean.
        return Zhibo == null ? new ArrayList<>() : Zhibo;
    }

    public MatchBasketBallBean setZhibo(List<List<String>> zhibo) {
        // Keeps the given reference without copying, so later changes by the caller to that list
        // or its inner lists show here.
        Zhibo = zhibo;
        return this;
    }

    public int getId() {
        return Id;
    }

    public MatchBasketBallBean setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        // Name and State both read back as "" when null, never as null.
        return Name == null ? "" : Name;
    }

    public MatchBasketBallBean setName(String name) {
        Name = name;
        return this;
    }

    public int getStartt() {
        return Startt;
    }

    public MatchBasketBallBean setStartt(int startt) {
        Startt = startt;
        return this;
    }

    public String getState() {
        return State == null ? "" : State;
    }

    public MatchBasketBallBean setState(String state) {
        State = state;
        return this;
    }

    public String getZhuname() {
        return Zhuname == null ? "" : Zhuname;
    }

    public MatchBasketBallBean setZhuname(String zhuname) {
        Zhuname = zhuname;
        return this;
    }

    public String getZhulogo() {
        return Zhulogo == null ? "" : Zhulogo;
    }

    public MatchBasketBallBean setZhulogo(String zhulogo) {
        Zhulogo = zhulogo;
        return this;
    }

    public int getZhufen1() {
        return Zhufen1;
    }

    public MatchBasketBallBean setZhufen1(int zhufen1) {
        Zhufen1 = zhufen1;
        return this;
    }

    public int getZhufen2() {
        return Zhufen2;
    }

    public MatchBasketBallBean setZhufen2(int zhufen2) {
        Zhufen2 = zhufen2;
        return this;
    }

    public int getZhufen3() {
        return Zhufen3;
    }

    public MatchBasketBallBean setZhufen3(int zhufen3) {
        Zhufen3 = zhufen3;
        return this;
    }

    public int getZhufen4() {
        return Zhufen4;
    }

    public MatchBasketBallBean setZhufen4(int zhufen4) {
        Zhufen4 = zhufen4;
        return this;
    }

    public String getKename() {
        return Kename == null ? "" : Kename;
    }

    public MatchBasketBallBean setKename(String kename) {
        Kename = kename;
        return this;
    }

    public String getKelogo() {
        return Kelogo == null ? "" : Kelogo;
    }

    public MatchBasketBallBean setKelogo(String kelogo) {
        Kelogo = kelogo;
        return this;
    }

    public int getKefen1() {
        return Kefen1;
    }

    public MatchBasketBallBean setKefen1(int kefen1) {
        Kefen1 = kefen1;
        return this;
    }

    public int getKefen2() {
        return Kefen2;
    }

    public MatchBasketBallBean setKefen2(int kefen2) {
        Kefen2 = kefen2;
        return this;
    }

    public int getKefen3() {
        return Kefen3;
    }

    public MatchBasketBallBean setKefen3(int kefen3) {
        Kefen3 = kefen3;
        return this;
    }

    public int getKefen4() {
        return Kefen4;
    }

    /**
     * Last of the Kefen setters; like the rest it accepts any int, including negatives, with no
     * range check.
     */
    public MatchBasketBallBean setKefen4(int kefen4) {
        Kefen4 = kefen4;
        return this;
    }
}
