/*
 * Holds a uid, two match identifiers, an id, a flag, a cost and a nested OK record with three
 * Double lists and six int counters. Both AiBean and OK implement Serializable because Java
 * serialization of an AiBean also writes its OK. Setters return this so that values can be
 * chained.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiBean implements Serializable {
    private String uid;
    private String matchId;

    /**
     * matchid (int) and matchId (String) are separate fields whose names differ only in case, so
     * setMatchId never changes matchid.
     */
    private int matchid;
    private int id;
    private int flag;



    /**
     * ok starts as an empty OK, so getOk returns non-null unless setOk was given null.
     */
    private OK ok=new OK();

    public int getFlag() {
        return flag;
    }

    public AiBean setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public int getMatchid() {
        return matchid;
    }

    public AiBean setMatchid(int matchid) {
        this.matchid = matchid;
        return this;
    }

    public int getId() {
        return id;
    }

    public AiBean setId(int id) {
        this.id = id;
        return this;
    }


    @Override
    public String toString() {
        // Prints cost, uid, matchId and ok from the raw fields, so an unset uid shows as null.
        // matchid, id and flag are not printed.
        return "AiBean{" +
                ", cost=" + cost +
                ", uid='" + uid + '\'' +
                ", matchId='" + matchId + '\'' +
                ", ok=" + ok +
                '}';
    }

    public AiBean() {
    }

    public String getUid() {
        return uid==null?"":uid;
    }

    public AiBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getMatchId() {
        return matchId==null?"":matchId;
    }

    public AiBean setMatchId(String matchId) {
        this.matchId = matchId;
        return this;
    }


    /**
     * cost is declared below the methods but is an ordinary instance field that starts at 0.
     */
    private int cost;

    public int getCost() {
        return cost;
    }

    public AiBean setCost(int cost) {
        this.cost = cost;
        return this;
    }

    public OK getOk() {
        return ok;
    }

    public AiBean setOk(OK ok) {
        this.ok = ok;
        return this;
    }

    public static class OK implements Serializable {
        /**
         * R, S and D start as empty lists and have package access, so code in the same package can
         * reach them without the getters.
         */
        List<Double> R = new ArrayList<>();
        List<Double> S = new ArrayList<>();
        List<Double> D = new ArrayList<>();
        /**
         * These six ints pair with the three lists by their R, S and D prefixes, and all of them
         * start at 0.
         */
        int Rret, Rbuy, Sret, Sbuy, Dret, Dbuy;

        @Override
        public String toString() {
            return "OK{" +
                    "R=" + R +
                    ", S=" + S +
                    ", D=" + D +
                    ", Rret=" + Rret +
                    ", Rbuy=" + Rbuy +
                    ", Sret=" + Sret +
                    ", Sbuy=" + Sbuy +
                    ", Dret=" + Dret +
                    ", Dbuy=" + Dbuy +
                    '}';
        }

        public int getRret() {
            return Rret;
        }

        public OK setRret(int rret) {
            Rret = rret;
            return this;
        }

        public int getRbuy() {
            return Rbuy;
        }

        public OK setRbuy(int rbuy) {
            Rbuy = rbuy;
            return this;
        }

        public int getSret() {
            return Sret;
        }

        public OK setSret(int sret) {
            Sret = sret;
            return this;
        }

        public int getSbuy() {
            return Sbuy;
        }

        public OK setSbuy(int sbuy) {
            Sbuy = sbuy;
            return this;
        }

        public int getDret() {
            return Dret;
        }

        public OK setDret(int dret) {
            Dret = dret;
            return this;
        }

        public int getDbuy() {
            return Dbuy;
        }

        public OK setDbuy(int dbuy) {
            Dbuy = dbuy;
            return this;
        }

        public OK() {
        }

        /**
         * If R was set to null, this returns a new empty list that is not stored, so adding to it
         * leaves the bean unchanged.
         */
        public List<Double> getR() {
            return R==null?new ArrayList<>():R;
        }

        public OK setR(List<Double> r) {
            R = r;
            return this;
        }

        public List<Double> getS() {
            return S==null?new ArrayList<>():S;
        }

        public OK setS(List<Double> s) {
            S = s;
            return this;
        }

        public List<Double> getD() {
            return D==null?new ArrayList<>():D;
        }

        public OK setD(List<Double> d) {
            D = d;
            return this;
        }


    }
}
