/*
 * Holds one record of three ints, two strings and a boolean flag; every setter stores its value
 * and returns the same instance so several fields can be set in one chained expression, and the
 * string getters turn a null field into "".
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomTLive implements Serializable {
    private int main, type, position;
    private String time, data;
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public RoomTLive setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset time or data shows as null here even though getTime
        // and getData would return "" for the same instance.
        return "RoomTLive{" +
                "main=" + main +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", data='" + data + '\'' +
                ", position=" + position +
                ", flag=" + flag +
                '}';
    }

    public int getMain() {
        return main;
    }

    public RoomTLive setMain(int main) {
        this.main = main;
        return this;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    /**
     * Null is accepted and stored as is; only getTime hides it, so the field itself may still be
     * null.
     */
    public RoomTLive setTime(String time) {
        this.time = time;
        return this;
    }

    public int getType() {
        return type;
    }

    public RoomTLive setType(int type) {
        this.type = type;
        return this;
    }

    public String getData() {
        return data == null ? "" : data;
    }

    public RoomTLive setData(String data) {
        this.data = data;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public RoomTLive setPosition(int position) {
        this.position = position;
        return this;
    }
}
