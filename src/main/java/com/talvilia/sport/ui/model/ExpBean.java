/*
 * Holds two ints, lvid and exp, as a serializable value with chained setters and a toString that
 * gives, for example, ExpBean{lvid=2, exp=150}.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class ExpBean implements Serializable {


    /**
     * Both fields default to 0 until set.
     */
    private int lvid;
    private int exp;

    @Override
    public String toString() {
        return "ExpBean{" +
                "lvid=" + lvid +
                ", exp=" + exp +
                '}';
    }

    public int getLvid() {
        return lvid;
    }

    public ExpBean setLvid(int lvid) {
        this.lvid = lvid;
        return this;
    }

    public int getExp() {
        return exp;
    }

    public ExpBean setExp(int exp) {
        this.exp = exp;
        return this;
    }
}
