/*
 * Wraps a Data record and an Info string. The Data record holds Id, Name, Head and Uid values plus
 * a list of Gifts strings. In both classes the string and list getters have empty fallbacks, and
 * the setters return this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskYqBean implements Serializable {

    /**
     * Starts as an empty DataBean, so getData on a new instance is not null. setData(null) makes
     * it return null, since getData has no fallback.
     */
    private DataBean Data = new DataBean();
    private String Info;

    public DataBean getData() {
        return Data;
    }

    public TaskYqBean setData(DataBean data) {
        Data = data;
        return this;
    }

    public String getInfo() {
        return Info == null ? "" : Info;
    }

    public TaskYqBean setInfo(String info) {
        Info = info;
        return this;
    }

    /**
     * Static, so a DataBean can be created and serialized without a TaskYqBean around it.
     */
    public static class DataBean implements Serializable {
        private int Id;
        private String Name;
        private String Head;
        private List<String> Gifts;
        private String Uid;

        public int getId() {
            return Id;
        }

        public DataBean setId(int id) {
            Id = id;
            return this;
        }

        public String getName() {
            return Name == null ? "" : Name;
        }

        public DataBean setName(String name) {
            Name = name;
            return this;
        }

        public String getHead() {
            return Head == null ? "" : Head;
        }

        public DataBean setHead(String head) {
            Head = head;
            return this;
        }

        public List<String> getGifts() {
            // A null Gifts yields a fresh empty list on each call, and that list is not kept, so
            // adding to it leaves the bean unchanged.
            return Gifts == null ? new ArrayList<String>() : Gifts;
        }

        public DataBean setGifts(List<String> gifts) {
            Gifts = gifts;
            return this;
        }

        public String getUid() {
            return Uid == null ? "" : Uid;
        }

        public DataBean setUid(String uid) {
            Uid = uid;
            return this;
        }
    }
}
