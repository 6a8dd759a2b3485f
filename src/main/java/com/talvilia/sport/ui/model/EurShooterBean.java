/*
 * Holds one serializable record: an int PaiMing, three strings and an int Jin. Setters are
 * chained, and getters return "" in place of a null string.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class EurShooterBean implements Serializable {


    private int PaiMing;
    private String Img;
    private String Name;
    private String DuiName;
    /**
     * Defaults to 0 when never set, like PaiMing.
     */
    private int Jin;

    public int getPaiMing() {
        return PaiMing;
    }

    public EurShooterBean setPaiMing(int PaiMing) {
        this.PaiMing = PaiMing;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public EurShooterBean setImg(String Img) {
        this.Img = Img;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public EurShooterBean setName(String Name) {
        this.Name = Name;
        return this;
    }

    public String getDuiName() {
        // Returns "" for null, so callers cannot tell a blank DuiName from an unset one.
        return DuiName == null ? "" : DuiName;
    }

    public EurShooterBean setDuiName(String DuiName) {
        this.DuiName = DuiName;
        return this;
    }

    public int getJin() {
        return Jin;
    }

    public EurShooterBean setJin(int Jin) {
        this.Jin = Jin;
        return this;
    }
}
