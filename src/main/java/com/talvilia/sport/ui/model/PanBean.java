/*
 * Carries an id and three lists of doubles named r, s and d, with chained setters and a toString
 * that prints all four fields.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanBean implements Serializable {
    private int id;
    private List<Double> r;
    private List<Double> s;
    private List<Double> d;

    @Override
    public String toString() {
        return "PanBean{" +
                "id=" + id +
                ", r=" + r +
                ", s=" + s +
                ", d=" + d +
                '}';
    }

    public int getId() {
        return id;
    }

    public PanBean setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * When r is null, each call returns a new empty list that is not stored, so adding to it does
     * not change the bean; call setR to keep a list.
     */
    public List<Double> getR() {
        return r == null ? new ArrayList<>() : r;
    }

    public PanBean setR(List<Double> r) {
        this.r = r;
        return this;
    }

    public List<Double> getS() {
        return s == null ? new ArrayList<>() : s;
    }

    public PanBean setS(List<Double> s) {
        this.s = s;
        return this;
    }

    public List<Double> getD() {
        return d == null ? new ArrayList<>() : d;
    }

    public PanBean setD(List<Double> d) {
        this.d = d;
        return this;
    }
}
