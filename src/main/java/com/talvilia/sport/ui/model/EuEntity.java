/*
 * Holds one row of values: the text fields rangLv, rang, shouxuan, cixuan and desc, three int
 * round counts, and the three double rates zhuLv, tieLv and keLv. Setters return this for
 * chaining, and string getters map null to an empty string. Unlike the other model classes here,
 * it does not implement Serializable, so it cannot be written with Java object serialization.
 */
package com.talvilia.sport.ui.model;

public class EuEntity {

    private String rangLv;
    private String rang;
    /**
     * Round counts are ints that start at zero, so an unset count reads the same as a count of
     * zero.
     */
    private int zhuRound;
    private int tieRound;
    private int keRound;
    private String shouxuan;
    private String cixuan;
    /**
     * Rates are doubles defaulting to 0.0; nothing here rounds or checks them.
     */
    private double zhuLv;
    private double tieLv;
    private double keLv;
    private String desc;

    public String getRangLv() {
        return rangLv == null ? "" : rangLv;
    }

    public EuEntity setRangLv(String rangLv) {
        this.rangLv = rangLv;
        return this;
    }

    public String getRang() {
        return rang == null ? "" : rang;
    }

    public EuEntity setRang(String rang) {
        this.rang = rang;
        return this;
    }

    public int getZhuRound() {
        return zhuRound;
    }

    public EuEntity setZhuRound(int zhuRound) {
        this.zhuRound = zhuRound;
        return this;
    }

    public int getTieRound() {
        return tieRound;
    }

    public EuEntity setTieRound(int tieRound) {
        this.tieRound = tieRound;
        return this;
    }

    public int getKeRound() {
        return keRound;
    }

    public EuEntity setKeRound(int keRound) {
        this.keRound = keRound;
        return this;
    }

    public String getShouxuan() {
        return shouxuan == null ? "" : shouxuan;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public EuEntity setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public EuEntity setShouxuan(String shouxuan) {
        this.shouxuan = shouxuan;
        return this;
    }

    public String getCixuan() {
        return cixuan == null ? "" : cixuan;
    }

    public EuEntity setCixuan(String cixuan) {
        this.cixuan = cixuan;
        return this;
    }

    public double getZhuLv() {
        return zhuLv;
    }

    public EuEntity setZhuLv(double zhuLv) {
        this.zhuLv = zhuLv;
        return this;
    }

    public double getTieLv() {
        return tieLv;
    }

    public EuEntity setTieLv(double tieLv) {
        this.tieLv = tieLv;
        return this;
    }

    public double getKeLv() {
        return keLv;
    }

    public EuEntity setKeLv(double keLv) {
        this.keLv = keLv;
        return this;
    }
}
