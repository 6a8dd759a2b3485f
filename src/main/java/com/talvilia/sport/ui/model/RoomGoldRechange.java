/*
 * Holds the ints gold, gid and money, a description and three booleans: flag, choice and
 * is_vip_year_coupon. Setters return this for chaining, and getDesc maps null to an empty string.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomGoldRechange implements Serializable {
    private int gold;
    private int gid;
    private int money;
    private String desc;
    private boolean flag;
    private boolean choice;
    private boolean is_vip_year_coupon;

    /**
     * The getter takes the field's own name rather than adding an is prefix, since the field
     * already starts with is; the setter keeps the full name as setIs_vip_year_coupon.
     */
    public boolean is_vip_year_coupon() {
        return is_vip_year_coupon;
    }

    public RoomGoldRechange setIs_vip_year_coupon(boolean is_vip_year_coupon) {
        this.is_vip_year_coupon = is_vip_year_coupon;
        return this;
    }

    @Override
    public String toString() {
        // Lists gid first and leaves out is_vip_year_coupon, so logged output does not show that
        // flag.
        return "RoomGoldRechange{" +
                "gid=" + gid +
                ", gold=" + gold +
                ", money=" + money +
                ", desc='" + desc + '\'' +
                ", flag=" + flag +
                ", choice=" + choice +
                '}';
    }

    public int getGold() {
        return gold;
    }

    public int getGid() {
        return gid;
    }

    public RoomGoldRechange setGid(int gid) {
        this.gid = gid;
        return this;
    }

    /**
     * This gold setter comes after setGid, but the order has no effect because each setter touches
     * only its own field.
     */
    public RoomGoldRechange setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public int getMoney() {
        return money;
    }

    public RoomGoldRechange setMoney(int money) {
        this.money = money;
        return this;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public RoomGoldRechange setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public RoomGoldRechange setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public boolean isChoice() {
        return choice;
    }

    public RoomGoldRechange setChoice(boolean choice) {
        this.choice = choice;
        return this;
    }
}
