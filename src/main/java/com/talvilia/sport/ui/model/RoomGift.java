/*
 * Holds the ints code, money, num and img, two descriptions, the flag and other booleans and a
 * string id. Setters are chained, and getters turn null strings into empty ones.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomGift implements Serializable {
    private int code;
    private int money;
    private int num;
    /**
     * img is a plain int; nothing in this class checks or converts it.
     */
    private int img;
    private String desc;
    private String desc2;
    /**
     * flag and other both default to false and are read through isFlag and isOther.
     */
    private boolean flag;
    private boolean other;
    private String id;

    @Override
    public String toString() {
        // id prints without quotes while desc and desc2 are quoted, and any unset string prints as
        // null.
        return "RoomGift{" +
                "code=" + code +
                ", money=" + money +
                ", num=" + num +
                ", img=" + img +
                ", desc='" + desc + '\'' +
                ", desc2='" + desc2 + '\'' +
                ", flag=" + flag +
                ", other=" + other +
                ", id=" + id +
                '}';
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public RoomGift setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isOther() {
        return other;
    }

    public RoomGift setOther(boolean other) {
        this.other = other;
        return this;
    }

    public String getDesc2() {
        return desc2 == null ? "" : desc2;
    }

    public RoomGift setDesc2(String desc2) {
        this.desc2 = desc2;
        return this;
    }

    public int getImg() {
        return img;
    }

    public RoomGift setImg(int img) {
        this.img = img;
        return this;
    }

    public int getCode() {
        return code;
    }

    public RoomGift setCode(int code) {
        this.code = code;
        return this;
    }

    public int getMoney() {
        return money;
    }

    public RoomGift setMoney(int money) {
        this.money = money;
        return this;
    }

    /**
     * num and money are separate ints, and no method here derives one from the other.
     */
    public int getNum() {
        return num;
    }

    public RoomGift setNum(int num) {
        this.num = num;
        return this;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public RoomGift setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public RoomGift setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
