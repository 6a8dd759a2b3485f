/*
 * Holds one titled text item with a type, an id and two boolean markers. The title and description
 * getters return an empty string for null, the other fields are returned as stored, and setters
 * chain by returning this.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomIntelligence implements Serializable{
    private String title;
    private String desc;
    private boolean flag;
    private int type;
    private int iId;
    /**
     * Has no access modifier, so classes in this package can read and write it directly without
     * going through the setter.
     */
    boolean last_flag;

    public boolean isLast_flag() {
        return last_flag;
    }

    public RoomIntelligence setLast_flag(boolean last_flag) {
        this.last_flag = last_flag;
        return this;
    }

    public int getType() {
        return type;
    }

    public RoomIntelligence setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public RoomIntelligence setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public RoomIntelligence setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * The getter name follows the field iId as written, giving getiId rather than getIId.
     */
    public int getiId() {
        return iId;
    }

    public RoomIntelligence setiId(int iId) {
        this.iId = iId;
        return this;
    }

    public String getDesc() {
        return desc==null?"":desc;
    }

    public RoomIntelligence setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
