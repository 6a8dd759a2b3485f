/*
 * Describes one entry with an id, a logo, pinying and py_first strings, names in three variants
 * (name_en, name_zh, name_zht) each with its own short form, and a choice flag. Every String
 * getter returns "" for null, and every setter stores its value and returns this for chaining.
 * choice starts false and changes only through setChoice.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * All fields are Strings, an int and a boolean, so Java serialization can write an instance
 * without needing any other serializable type.
 */
public class MatchEvents implements Serializable {
    private String pinying;
    private String py_first;
    private int id;
    private String logo;
    private String name_en;
    private String name_zh;
    private String name_zht;
    private String short_name_en;
    private String short_name_zh;
    private String short_name_zht;
    private boolean choice;

    @Override
    public String toString() {
        // Reads fields directly, so unset strings print as null; the output lists id first, then
        // the nine string fields, and choice is not printed.
        return "MatchFbEventsBean{" +
                "id=" + id +
                ", pinying='" + pinying + '\'' +
                ", py_first='" + py_first + '\'' +
                ", logo='" + logo + '\'' +
                ", name_en='" + name_en + '\'' +
                ", name_zh='" + name_zh + '\'' +
                ", name_zht='" + name_zht + '\'' +
                ", short_name_en='" + short_name_en + '\'' +
                ", short_name_zh='" + short_name_zh + '\'' +
                ", short_name_zht='" + short_name_zht + '\'' +
                '}';
    }

    public boolean isChoice() {
        // Starts false, so a new instance reads false here until setChoice(true) is called.
        return choice;
    }

    public MatchEvents setChoice(boolean choice) {
        this.choice = choice;
        return this;
    }

    public String getPinying() {
        // Returns "" when unset, so comparing or sorting by pinying or py_first needs no null
        // check.
        return pinying == null ? "" : pinying;
    }

    public MatchEvents setPinying(String pinying) {
        this.pinying = pinying;
        return this;
    }

    public String getPy_first() {
        return py_first == null ? "" : py_first;
    }

    public MatchEvents setPy_first(String py_first) {
        this.py_first = py_first;
        return this;
    }

    public int getId() {
        return id;
    }

    public MatchEvents setId(int id) {
        this.id = id;
        return this;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public MatchEvents setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getName_en() {
        return name_en == null ? "" : name_en;
    }

    public MatchEvents setName_en(String name_en) {
        this.name_en = name_en;
        return this;
    }

    public String getName_zh() {
        return name_zh == null ? "" : name_zh;
    }

    public MatchEvents setName_zh(String name_zh) {
        this.name_zh = name_zh;
        return this;
    }

    public String getName_zht() {
        return name_zht == null ? "" : name_zht;
    }

    public MatchEvents setName_zht(String name_zht) {
        this.name_zht = name_zht;
        return this;
    }

    /**
     * Short forms are separate fields; nothing falls back to the full name when a short name is
     * unset, so the getter then returns "".
     */
    public String getShort_name_en() {
        return short_name_en == null ? "" : short_name_en;
    }

    public MatchEvents setShort_name_en(String short_name_en) {
        this.short_name_en = short_name_en;
        return this;
    }

    public String getShort_name_zh() {
        return short_name_zh == null ? "" : short_name_zh;
    }

    public MatchEvents setShort_name_zh(String short_name_zh) {
        this.short_name_zh = short_name_zh;
        return this;
    }

    public String getShort_name_zht() {
        return short_name_zht == null ? "" : short_name_zht;
    }

    public MatchEvents setShort_name_zht(String short_name_zht) {
        // Stores the value as given, null included; the "" substitution happens only in
        // getShort_name_zht.
        this.short_name_zht = short_name_zht;
        return this;
    }
}
