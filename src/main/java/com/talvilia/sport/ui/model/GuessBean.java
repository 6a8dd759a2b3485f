/*
 * Serializable record holding uid, mid, Matchid and the Guesswin, Guesstie and Guesslose values,
 * whose setters return this so calls chain. The capitalized private fields are reached through the
 * getters and setters. The lower-case public fields of the same names are separate and are set
 * only by direct access. toString prints both sets and t.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class GuessBean implements Serializable {
    private String uid;
    private int mid;
    private int Matchid;
    private int Guesswin;
    private int Guesstie;
    private int Guesslose;
    public int guesswin;
    public int guesstie;
    public int guesslose;

    /**
     * Starts at -1 instead of the int default 0, so getT returns -1 until setT is called.
     */
    private int t = -1;

    @Override
    public String toString() {
        return "GuessBean{" +
                "uid='" + uid + '\'' +
                ", mid=" + mid +
                ", Matchid=" + Matchid +
                ", Guesswin=" + Guesswin +
                ", Guesstie=" + Guesstie +
                ", Guesslose=" + Guesslose +
                ", guesswin=" + guesswin +
                ", guesstie=" + guesstie +
                ", guesslose=" + guesslose +
                ", t=" + t +
                '}';
    }

    public int getT() {
        return t;
    }

    public GuessBean setT(int t) {
        this.t = t;
        return this;
    }

    public String getUid() {
        // Null becomes an empty string for callers, while the field itself stays null and toString
        // still prints uid='null'.
        return uid == null ? "" : uid;
    }

    public GuessBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getMid() {
        return mid;
    }

    public GuessBean setMid(int mid) {
        this.mid = mid;
        return this;
    }

    public int getMatchid() {
        return Matchid;
    }

    public GuessBean setMatchid(int matchid) {
        Matchid = matchid;
        return this;
    }

    public int getGuesswin() {
        return Guesswin;
    }

    public GuessBean setGuesswin(int guesswin) {
        // The parameter shadows the public field guesswin, so this assigns it to Guesswin and
        // leaves the public field unchanged; setGuesstie and setGuesslose behave the same way.
        Guesswin = guesswin;
        return this;
    }

    public int getGuesstie() {
        return Guesstie;
    }

    public GuessBean setGuesstie(int guesstie) {
        Guesstie = guesstie;
        return this;
    }

    public int getGuesslose() {
        return Guesslose;
    }

    public GuessBean setGuesslose(int guesslose) {
        Guesslose = guesslose;
        return this;
    }
}
