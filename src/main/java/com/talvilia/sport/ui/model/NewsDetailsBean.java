/*
 * Holds a string and an int type behind setters that return this for chaining; getStr turns a null
 * string into an empty one.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class NewsDetailsBean implements Serializable {
    private String str;
    private int type;

    public String getStr() {
        return str == null ? "" : str;
    }

    public NewsDetailsBean setStr(String str) {
        this.str = str;
        return this;
    }

    public int getType() {
        return type;
    }

    public NewsDetailsBean setType(int type) {
        this.type = type;
        return this;
    }
}
