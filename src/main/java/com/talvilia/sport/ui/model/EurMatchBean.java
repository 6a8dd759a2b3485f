/*
 * Holds two strings, Dui1 and Dui2, and a list of MatchBean entries. Each entry carries two name,
 * image and int triples plus Time and Over. Setters on both classes return the object for
 * chaining. Getters replace null strings with "" and a null list with an empty one. MatchBean is
 * an inner class, so each one is bound to an EurMatchBean.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EurMatchBean implements Serializable {


    private String Dui1;
    private String Dui2;
    /**
     * Stays null until setMatch is called, and getMatch covers that case.
     */
    private List<MatchBean> Match;

    public String getDui1() {
        return Dui1 == null ? "" : Dui1;
    }

    public EurMatchBean setDui1(String Dui1) {
        this.Dui1 = Dui1;
        return this;
    }

    public String getDui2() {
        return Dui2 == null ? "" : Dui2;
    }

    public EurMatchBean setDui2(String Dui2) {
        this.Dui2 = Dui2;
        return this;
    }

    public List<MatchBean> getMatch() {
        // A null field yields a new empty ArrayList that is not stored, so elements added to it
        // are lost; build the list and pass it to setMatch to keep it. A list that was set is
        // returned itself, so changes to it change this bean.
        return Match == null ? new ArrayList<MatchBean>() : Match;
    }

    public EurMatchBean setMatch(List<MatchBean> Match) {
        this.Match = Match;
        return this;
    }

    /**
     * Not static, so each instance holds a hidden reference to an enclosing EurMatchBean and is
     * created as outer.new MatchBean(). Serializing a MatchBean also writes that outer bean, which
     * therefore has to be Serializable, and it is.
     */
    public class MatchBean implements Serializable {

        private String ZhuName;
        private String ZhuImg;
        private int ZhuFen;
        private String KeName;
        private String KeImg;
        private int KeFen;
        private int Time;
        private int Over;

        public int getTime() {
            return Time;
        }

        public MatchBean setTime(int time) {
            // Parameter names here start lower case, so the plain assignment reaches the
            // capitalised field without this.
            Time = time;
            return this;
        }

        public String getZhuName() {
            return ZhuName == null ? "" : ZhuName;
        }

        public MatchBean setZhuName(String zhuName) {
            ZhuName = zhuName;
            return this;
        }

        public String getZhuImg() {
            return ZhuImg == null ? "" : ZhuImg;
        }

        public MatchBean setZhuImg(String zhuImg) {
            ZhuImg = zhuImg;
            return this;
        }

        public int getZhuFen() {
            return ZhuFen;
        }

        public MatchBean setZhuFen(int zhuFen) {
            ZhuFen = zhuFen;
            return this;
        }

        public String getKeName() {
            return KeName == null ? "" : KeName;
        }

        public MatchBean setKeName(String keName) {
            KeName = keName;
            return this;
        }

        public String getKeImg() {
            return KeImg == null ? "" : KeImg;
        }

        public MatchBean setKeImg(String keImg) {
            KeImg = keImg;
            return this;
        }

        public int getKeFen() {
            return KeFen;
        }

        public MatchBean setKeFen(int keFen) {
            KeFen = keFen;
            return this;
        }

        public int getOver() {
            return Over;
        }

        public MatchBean setOver(int over) {
            Over = over;
            return this;
        }
    }
}
