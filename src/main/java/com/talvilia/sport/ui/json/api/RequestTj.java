/*
 * Holds a title, an int Id, an int Flag, a userid and a handle as a mutable bean whose setters
 * return the same instance, so calls can be chained.
 */
package com.talvilia.sport.ui.json.api;

public class RequestTj {

    private String Title;
    private int Id;
    private int Flag;
    private String userid;
    
    private String handle;

    /**
     * String getters here turn a null field into an empty string, so callers never get null,
     * although the field itself stays null until a setter runs.
     */
    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public RequestTj setTitle(String Title) {
        this.Title = Title;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RequestTj setId(int Id) {
        this.Id = Id;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public RequestTj setFlag(int Flag) {
        this.Flag = Flag;
        return this;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public RequestTj setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getHandle() {
        return handle == null ? "" : handle;
    }

    public RequestTj setHandle(String handle) {
        this.handle = handle;
        return this;
    }
}
