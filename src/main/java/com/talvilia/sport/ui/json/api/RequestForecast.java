/*
 * Holds several int values and a uid string, each set through a setter that returns this, so a
 * request is built by chaining. getUid turns null into "", and the ints stay 0 until assigned.
 */
package com.talvilia.sport.ui.json.api;

public class RequestForecast {

    private int p;
    private int style;
    private String uid;

    private int offset;
    private int limit;
    private int type;

    /**
     * Prefixes the output with RequestForecastBean, so searches in logs should use that text. uid
     * is read straight from the field, so an unset uid shows as uid='null'.
     */
    @Override
    public String toString() {
        return "RequestForecastBean{" +
                "p=" + p +
                ", style=" + style +
                ", uid='" + uid + '\'' +
                ", offset=" + offset +
                ", limit=" + limit +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public RequestForecast setType(int type) {
        this.type = type;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public RequestForecast setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public RequestForecast setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public String getUid() {
        return uid!=null?uid:"";
    }

    public RequestForecast setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getP() {
        return p;
    }

    public RequestForecast setP(int p) {
        this.p = p;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public RequestForecast setStyle(int style) {
        this.style = style;
        return this;
    }
}
