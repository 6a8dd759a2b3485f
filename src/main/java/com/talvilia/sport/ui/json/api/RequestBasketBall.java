/*
 * Request holder with chained setters for an id, a date and a section number. getDate returns ""
 * while no date is set.
 */
package com.talvilia.sport.ui.json.api;

public class RequestBasketBall {

    private int id;
    private String date;
    private int jie;

    public int getJie() {
        return jie;
    }

    public RequestBasketBall setJie(int jie) {
        this.jie = jie;
        return this;
    }

    public int getId() {
        return id;
    }

    public RequestBasketBall setId(int id) {
        this.id = id;
        return this;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public RequestBasketBall setDate(String date) {
        this.date = date;
        return this;
    }
}
