/*
 * Holds an int Id, a Name and an int Gold; getName maps an unset name to an empty string, and each
 * setter returns this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class ConvertBean implements Serializable {
    private int Id;
    private String Name;
    private int Gold;

    public int getId() {
        return Id;
    }

    public ConvertBean setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public ConvertBean setName(String name) {
        Name = name;
        return this;
    }

    public int getGold() {
        return Gold;
    }

    public ConvertBean setGold(int gold) {
        Gold = gold;
        return this;
    }
}
