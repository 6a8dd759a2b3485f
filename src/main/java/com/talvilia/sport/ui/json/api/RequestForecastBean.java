/*
 * Holds the parameters p, style, uid, offset, limit and type, set through setters that return this
 * for chaining. Unlike most request beans here, it does not implement Serializable. The int fields
 * stay 0 until set, and getUid turns null into "".
 */
package com.talvilia.sport.ui.json.api;

public class RequestForecastBean {
    private int p;
    private int style;
    private String uid;
    private int offset;
    private int limit;
    private int type;//1资讯 2视频

    public int getType() {
        return type;
    }

    public RequestForecastBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public RequestForecastBean setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public RequestForecastBean setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public RequestForecastBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getP() {
        return p;
    }

    public RequestForecastBean setP(int p) {
        this.p = p;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public RequestForecastBean setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Prints uid raw rather than through getUid, so an unset bean prints as
     * RequestForecastBean{p=0, style=0, uid='null', offset=0, limit=0, type=0}.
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
}
