/*
 * Holds a name, an int did and a boolean flag, which default to null, zero and false; getName maps
 * null to an empty string, and setters return this.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class DemoBean implements Serializable {

    private String name;
    private int did;
    private boolean flag;

    public String getName() {
        return name == null ? "" : name;
    }

    public DemoBean setName(String name) {
        this.name = name;
        return this;
    }

    public int getDid() {
        return did;
    }

    public DemoBean setDid(int did) {
        this.did = did;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public DemoBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
