/*
 * Groups a RoomCompany with six IndexNumber snapshots, a first and a last for each of the asia, eu
 * and bs groups. Every field starts as a new empty object, so getters return non-null objects
 * unless a setter is given null. IndexNumber holds three int and five string fields, maps null
 * strings to empty ones in its getters, and, like the outer class, returns this from every setter.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomAsiaEuBs implements Serializable {
    /**
     * Eager defaults let callers read nested values without null checks, but setters do not guard
     * against null, so setCompanyInfo(null) makes getCompanyInfo return null.
     */
    private RoomCompany companyInfo = new RoomCompany();
    /**
     * The six IndexNumber fields start as distinct objects; passing one instance to two setters
     * would make both getters see the same changes.
     */
    private IndexNumber asiaFirst = new IndexNumber();
    private IndexNumber asiaLast = new IndexNumber();
    private IndexNumber euFirst = new IndexNumber();
    private IndexNumber euLast = new IndexNumber();
    private IndexNumber bsFirst = new IndexNumber();
    private IndexNumber bsLast = new IndexNumber();

    /**
     * Returns the held object itself, so changes made through it alter this RoomAsiaEuBs too.
     */
    public IndexNumber getEuFirst() {
        return euFirst;
    }

    public RoomAsiaEuBs setEuFirst(IndexNumber euFirst) {
        this.euFirst = euFirst;
        return this;
    }

    public IndexNumber getEuLast() {
        return euLast;
    }

    public RoomAsiaEuBs setEuLast(IndexNumber euLast) {
        this.euLast = euLast;
        return this;
    }

    public IndexNumber getBsFirst() {
        return bsFirst;
    }

    public RoomAsiaEuBs setBsFirst(IndexNumber bsFirst) {
        this.bsFirst = bsFirst;
        return this;
    }

    public IndexNumber getBsLast() {
        return bsLast;
    }

    public RoomAsiaEuBs setBsLast(IndexNumber bsLast) {
        this.bsLast = bsLast;
        return this;
    }

    public RoomCompany getCompanyInfo() {
        return companyInfo;
    }

    public RoomAsiaEuBs setCompanyInfo(RoomCompany companyInfo) {
        this.companyInfo = companyInfo;
        return this;
    }

    public IndexNumber getAsiaFirst() {
        return asiaFirst;
    }

    public RoomAsiaEuBs setAsiaFirst(IndexNumber asiaFirst) {
        this.asiaFirst = asiaFirst;
        return this;
    }

    public IndexNumber getAsiaLast() {
        return asiaLast;
    }

    public RoomAsiaEuBs setAsiaLast(IndexNumber asiaLast) {
        this.asiaLast = asiaLast;
        return this;
    }

    /**
     * Static, so an IndexNumber carries no reference to an enclosing RoomAsiaEuBs and can be
     * built, serialized and shared on its own.
     */
    public static class IndexNumber implements Serializable {
        private int time;
        private String timeIng;
        private String winHome;
        private String tie;
        private String winAway;
        private int matchType;
        private int sealedDisk;
        private String scoreHomeAway;

        @Override
        public String toString() {
            // winHome, tie and winAway print without surrounding quotes while timeIng and
            // scoreHomeAway get them, and an unset string prints as null.
            return "IndexNumber{" +
                    "time=" + time +
                    ", timeIng='" + timeIng + '\'' +
                    ", winHome=" + winHome +
                    ", tie=" + tie +
                    ", winAway=" + winAway +
                    ", matchType=" + matchType +
                    ", sealedDisk=" + sealedDisk +
                    ", scoreHomeAway='" + scoreHomeAway + '\'' +
                    '}';
        }

        public int getTime() {
            return time;
        }

        public IndexNumber setTime(int time) {
            this.time = time;
            return this;
        }

        /**
         * Null maps to an empty string, so callers cannot tell an unset timeIng from one set to
         * empty; the same holds for winHome, tie, winAway and scoreHomeAway.
         */
        public String getTimeIng() {
            return timeIng == null ? "" : timeIng;
        }

        public IndexNumber setTimeIng(String timeIng) {
            this.timeIng = timeIng;
            return this;
        }

        public String getWinHome() {
            return winHome == null ? "" : winHome;
        }

        public IndexNumber setWinHome(String winHome) {
            this.winHome = winHome;
            return this;
        }

        public String getTie() {
            return tie == null ? "" : tie;
        }

        public IndexNumber setTie(String tie) {
            this.tie = tie;
            return this;
        }

        public String getWinAway() {
            return winAway == null ? "" : winAway;
        }

        public IndexNumber setWinAway(String winAway) {
            this.winAway = winAway;
            return this;
        }

        public int getMatchType() {
            return matchType;
        }

        public IndexNumber setMatchType(int matchType) {
            this.matchType = matchType;
            return this;
        }

        public int getSealedDisk() {
            return sealedDisk;
        }

        public IndexNumber setSealedDisk(int sealedDisk) {
            this.sealedDisk = sealedDisk;
            return this;
        }

        public String getScoreHomeAway() {
            return scoreHomeAway == null ? "" : scoreHomeAway;
        }

        public IndexNumber setScoreHomeAway(String scoreHomeAway) {
            this.scoreHomeAway = scoreHomeAway;
            return this;
        }
    }
}
