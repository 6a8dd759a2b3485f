/*
 * Holds an int code, a description and a boolean flag, with chained setters, a desc getter that
 * turns null into an empty string, and a toString covering all three fields.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomCompany implements Serializable {
    private int code;
    private String desc;
    private boolean flag;

    @Override
    public String toString() {
        // Prints desc as stored, so an unset desc shows as 'null' even though getDesc returns an
        // empty string.
        return "RoomCompany{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", flag=" + flag +
                '}';
    }

    public int getCode() {
        return code;
    }

    public RoomCompany setCode(int code) {
        this.code = code;
        return this;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public RoomCompany setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public RoomCompany setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
