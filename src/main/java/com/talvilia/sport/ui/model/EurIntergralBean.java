/*
 * Holds one record of four strings and seven int counts as a serializable value object. Setters
 * store what they get and return this, so a bean can be filled in one chain such as new
 * EurIntergralBean().setName(n).setJiFen(3). String getters turn a null field into "", while
 * toString prints the raw fields.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class EurIntergralBean implements Serializable {


    /**
     * String fields start as null until they are set, but the getters below never hand that null
     * out.
     */
    private String Zu;
    private int PaiMing;
    private String Img;
    private String Name;
    /**
     * The int fields start at 0, so a count that was never set reads the same as a real 0.
     */
    private int All;
    private int Sheng;
    private int Ping;
    private int Fu;
    private int Jin;
    private int Shi;
    private int JiFen;

    /**
     * Reads the fields directly rather than through the getters, so an unset string shows as null.
     * A new bean gives Zu='null', PaiMing=0 and so on, not empty text.
     */
    @Override
    public String toString() {
        return "EurIntergralBean{" +
                "Zu='" + Zu + '\'' +
                ", PaiMing=" + PaiMing +
                ", Img='" + Img + '\'' +
                ", Name='" + Name + '\'' +
                ", All=" + All +
                ", Sheng=" + Sheng +
                ", Ping=" + Ping +
                ", Fu=" + Fu +
                ", Jin=" + Jin +
                ", Shi=" + Shi +
                ", JiFen=" + JiFen +
                '}';
    }

    public String getZu() {
        // Maps null to "" so callers can use string methods without a null check. As a result, a
        // value set to empty and a value never set look the same here.
        return Zu == null ? "" : Zu;
    }

    /**
     * The parameter has the field's name, so this. is needed to reach the field. Null is stored as
     * given.
     */
    public EurIntergralBean setZu(String Zu) {
        this.Zu = Zu;
        return this;
    }

    public int getPaiMing() {
        return PaiMing;
    }

    public EurIntergralBean setPaiMing(int PaiMing) {
        this.PaiMing = PaiMing;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public EurIntergralBean setImg(String Img) {
        this.Img = Img;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public EurIntergralBean setName(String Name) {
        this.Name = Name;
        return this;
    }

    public int getAll() {
        return All;
    }

    public EurIntergralBean setAll(int All) {
        this.All = All;
        return this;
    }

    public int getSheng() {
        return Sheng;
    }

    public EurIntergralBean setSheng(int Sheng) {
        this.Sheng = Sheng;
        return this;
    }

    public int getPing() {
        return Ping;
    }

    public EurIntergralBean setPing(int Ping) {
        this.Ping = Ping;
        return this;
    }

    public int getFu() {
        return Fu;
    }

    public EurIntergralBean setFu(int Fu) {
        this.Fu = Fu;
        return this;
    }

    public int getJin() {
        return Jin;
    }

    public EurIntergralBean setJin(int Jin) {
        this.Jin = Jin;
        return this;
    }

    public int getShi() {
        return Shi;
    }

    public EurIntergralBean setShi(int Shi) {
        this.Shi = Shi;
        return this;
    }

    public int getJiFen() {
        return JiFen;
    }

    public EurIntergralBean setJiFen(int JiFen) {
        this.JiFen = JiFen;
        return this;
    }
}
