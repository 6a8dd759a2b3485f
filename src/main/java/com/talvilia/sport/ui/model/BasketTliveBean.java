/*
 * Represents one entry with T, Score and Text strings, an int Team and two further fields, flag
 * and type, as a chainable mutable bean.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class BasketTliveBean implements Serializable {

    private String T;
    private String Score;
    private String Text;
    private int Team;

    /**
     * flag and type start as false and 0 and change only through their setters here.
     */
    private boolean flag;
    private int type;

    @Override
    public String toString() {
        return "BasketTliveBean{" +
                "T='" + T + '\'' +
                ", Score='" + Score + '\'' +
                ", Text='" + Text + '\'' +
                ", Team=" + Team +
                ", flag=" + flag +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public BasketTliveBean setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public BasketTliveBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * getT, getScore and getText return "" in place of null. The setters assign without this
     * because their lower-case parameters don't shadow the capitalized fields.
     */
    public String getT() {
        return T == null ? "" : T;
    }

    public BasketTliveBean setT(String t) {
        T = t;
        return this;
    }

    public String getScore() {
        return Score == null ? "" : Score;
    }

    public BasketTliveBean setScore(String score) {
        Score = score;
        return this;
    }

    public String getText() {
        return Text == null ? "" : Text;
    }

    public BasketTliveBean setText(String text) {
        Text = text;
        return this;
    }

    public int getTeam() {
        return Team;
    }

    public BasketTliveBean setTeam(int team) {
        Team = team;
        return this;
    }


}
