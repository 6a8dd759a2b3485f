/*
 * Holds paging and lookup values for a request: an id range, offset and limit, a match id and two
 * separate strings. Setters return this for chaining. Both string getters give "" for null, while
 * every int getter returns 0 until set.
 */
package com.talvilia.sport.ui.json.api;

public class RequestFootBall {

    private int startId;
    private int endId;
    private int offset;
    private int limit;
    /**
     * data and date are distinct fields with distinct accessors, so setting one never fills the
     * other.
     */
    private String data;
    private String date;
    private int matchid;


    /**
     * Builds the text from the raw fields, so an unset data or date prints as 'null' rather than
     * the "" the getters return.
     */
    @Override
    public String toString() {
        return "RequestFootBall{" +
                "startId=" + startId +
                ", endId=" + endId +
                ", offset=" + offset +
                ", limit=" + limit +
                ", data='" + data + '\'' +
                ", date='" + date + '\'' +
                ", matchid=" + matchid +
                '}';
    }

    public int getOffset() {
        return offset;
    }

    public RequestFootBall setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public RequestFootBall setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public int getMatchid() {
        return matchid;
    }

    public RequestFootBall setMatchid(int matchid) {
        this.matchid = matchid;
        return this;
    }

    public String getDate() {
        return date!=null?date:"";
    }

    public RequestFootBall setDate(String date) {
        this.date = date;
        return this;
    }

    public String getData() {
        return data!=null?data:"";
    }

    public RequestFootBall setData(String data) {
        this.data = data;
        return this;
    }

    public int getStartId() {
        return startId;
    }

    public RequestFootBall setStartId(int startId) {
        this.startId = startId;
        return this;
    }

    public int getEndId() {
        return endId;
    }

    public RequestFootBall setEndId(int endId) {
        this.endId = endId;
        return this;
    }
}
