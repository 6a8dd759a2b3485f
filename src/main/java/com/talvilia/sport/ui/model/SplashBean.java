/*
 * Holds one int id and three strings, with chained setters that return this and getters that
 * return "" for null strings.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class SplashBean implements Serializable {
    private String Photourl, Jumptype, Clickurl;
    private int Id;

    @Override
    public String toString() {
        // Prints the raw fields, so unset strings appear as null, while Id, being an int, prints 0
        // until set.
        return "SplashBean{" +
                "Id='" + Id + '\'' +
                "Photourl='" + Photourl + '\'' +
                ", Jumptype='" + Jumptype + '\'' +
                ", Clickurl='" + Clickurl + '\'' +
                '}';
    }

    public int getId() {
        return Id;
    }

    public SplashBean setId(int id) {
        Id = id;
        return this;
    }

    public String getPhotourl() {
        return Photourl == null ? "" : Photourl;
    }

    public SplashBean setPhotourl(String photourl) {
        Photourl = photourl;
        return this;
    }

    public String getJumptype() {
        // Jumptype is a String, so callers comparing it should use equals rather than ==; an unset
        // value compares as "".
        return Jumptype == null ? "" : Jumptype;
    }

    public SplashBean setJumptype(String jumptype) {
        Jumptype = jumptype;
        return this;
    }

    public String getClickurl() {
        return Clickurl == null ? "" : Clickurl;
    }

    public SplashBean setClickurl(String clickurl) {
        Clickurl = clickurl;
        return this;
    }
}
