/*
 * Holds a name, two ints (Quota and Fuliid) and a list of ValueBean entries. Each entry has three
 * ints, a boolean flag and a list of Url strings. Getters return "" or a new empty list for null
 * fields, and setters return the object for chaining. ValueBean is an inner class, so each one
 * belongs to a FlakeMyBean.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlakeMyBean implements Serializable {


    private String Name;
    private int Quota;
    private int Fuliid;
    private List<ValueBean> Value;

    public String getName() {
        return Name == null ? "" : Name;
    }

    public FlakeMyBean setName(String Name) {
        this.Name = Name;
        return this;
    }

    public int getQuota() {
        return Quota;
    }

    public FlakeMyBean setQuota(int Quota) {
        this.Quota = Quota;
        return this;
    }

    public int getFuliid() {
        return Fuliid;
    }

    public FlakeMyBean setFuliid(int Fuliid) {
        this.Fuliid = Fuliid;
        return this;
    }

    public List<ValueBean> getValue() {
        // The empty list made for a null field is not stored, so adding to it changes nothing;
        // pass a list to setValue to keep entries.
        return Value == null ? new ArrayList<ValueBean>() : Value;
    }

    public FlakeMyBean setValue(List<ValueBean> Value) {
        this.Value = Value;
        return this;
    }

    /**
     * As a non-static inner class, it is created as owner.new ValueBean() and carries its
     * FlakeMyBean along when serialized.
     */
    public class ValueBean implements Serializable {

        private int Number;
        private int Price;
        private int Count;
        /**
         * Starts false, and its getter uses the is prefix that bean conventions give booleans.
         */
        private boolean flag;
        private List<String> Url;

        public int getPrice() {
            return Price;
        }

        public ValueBean setPrice(int price) {
            Price = price;
            return this;
        }

        public boolean isFlag() {
            return flag;
        }

        public ValueBean setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public int getNumber() {
            return Number;
        }

        public ValueBean setNumber(int Number) {
            this.Number = Number;
            return this;
        }

        public int getCount() {
            return Count;
        }

        public ValueBean setCount(int Count) {
            this.Count = Count;
            return this;
        }

        public List<String> getUrl() {
            // Same null rule as getValue: each call makes a new empty list, and that list is never
            // kept.
            return Url == null ? new ArrayList<String>() : Url;
        }

        public ValueBean setUrl(List<String> Url) {
            this.Url = Url;
            return this;
        }
    }
}
