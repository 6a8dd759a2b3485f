/*
 * Collects the values of one request, including text fields, a list of Double values and an int
 * price, through setters that return this so they can be chained. String getters swap null for ""
 * and getYuce swaps null for an empty list, so callers of the getters never see null. toString
 * reads the fields and can show null.
 */
package com.talvilia.sport.ui.json.api;

import java.util.ArrayList;
import java.util.List;

public class RequestExpert {

    private int Namiid;
    private String Uid;
    private String Reasontitle;
    private String Reason;
    private String Yucestyle;
    private List<Double> Yuce;
    private int Price;

    @Override
    public String toString() {
        return "RequestExpert{" +
                "Namiid=" + Namiid +
                ", Uid='" + Uid + '\'' +
                ", Reasontitle='" + Reasontitle + '\'' +
                ", Reason='" + Reason + '\'' +
                ", Yucestyle='" + Yucestyle + '\'' +
                ", Yuce=" + Yuce +
                ", Price=" + Price +
                '}';
    }

    public int getNamiid() {
        return Namiid;
    }

    public RequestExpert setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public RequestExpert setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getReasontitle() {
        return Reasontitle!=null?Reasontitle : "";
    }

    public RequestExpert setReasontitle(String reasontitle) {
        Reasontitle = reasontitle;
        return this;
    }

    public String getReason() {
        return Reason!=null?Reason : "";
    }

    public RequestExpert setReason(String reason) {
        Reason = reason;
        return this;
    }

    public String getYucestyle() {
        return Yucestyle!=null?Yucestyle : "";
    }

    public RequestExpert setYucestyle(String yucestyle) {
        Yucestyle = yucestyle;
        return this;
    }

    /**
     * When Yuce is null, a fresh empty ArrayList is returned on each call and is not stored, so
     * adding to it leaves the request unchanged; when Yuce is set, the stored list itself is
     * returned and changes to it show up in the request.
     */
    public List<Double> getYuce() {
        return Yuce!=null?Yuce : new ArrayList<>();
    }

    public RequestExpert setYuce(List<Double> yuce) {
        Yuce = yuce;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public RequestExpert setPrice(int price) {
        Price = price;
        return this;
    }
}
