/*
 * Carries three int values and a Game string through setters that return this for chaining;
 * getGame replaces null with "", and each int reads 0 until its setter runs.
 */
package com.talvilia.sport.ui.json.api;

public class RequestMajor {

    private int P;
    private String Game;
    private int Startt;
    private int Endt;

    public int getStartt() {
        return Startt;
    }

    public RequestMajor setStartt(int startt) {
        Startt = startt;
        return this;
    }

    public int getEndt() {
        return Endt;
    }

    public RequestMajor setEndt(int endt) {
        Endt = endt;
        return this;
    }

    public String getGame() {
        return Game != null ? Game : "";
    }

    public RequestMajor setGame(String game) {
        Game = game;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestMajor setP(int p) {
        P = p;
        return this;
    }
}
