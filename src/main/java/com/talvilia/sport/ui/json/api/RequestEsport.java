/*
 * Holds two int values and a date string behind setters that return this for chaining; getDate
 * substitutes "" for null, and both ints read 0 until assigned.
 */
package com.talvilia.sport.ui.json.api;

public class RequestEsport {

    private int id;
    private String date;

    private int jie;

    public int getJie() {
        return jie;
    }

    public RequestEsport setJie(int jie) {
        this.jie = jie;
        return this;
    }

    public int getId() {
        return id;
    }

    public RequestEsport setId(int id) {
        this.id = id;
        return this;
    }

    public String getDate() {
        return date != null ? date : "";
    }

    public RequestEsport setDate(String date) {
        this.date = date;
        return this;
    }
}
