/*
 * Holds a competition entry with an id, a season string and a name. Both string getters return an
 * empty string for null, and setters chain by returning this.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomMatchevent implements Serializable {
    private int id;
    /**
     * Season is text, not a number, so its format is whatever the source supplies.
     */
    private String season;//赛季
    private String name_zh;//中文名称

    @Override
    public String toString() {
        return "RoomMatchevent{" +
                "id=" + id +
                ", season='" + season + '\'' +
                ", name_zh='" + name_zh + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public RoomMatchevent setId(int id) {
        this.id = id;
        return this;
    }

    public String getSeason() {
        return season==null?"":season;
    }

    public RoomMatchevent setSeason(String season) {
        this.season = season;
        return this;
    }

    public String getName_zh() {
        return name_zh==null?"":name_zh;
    }

    public RoomMatchevent setName_zh(String name_zh) {
        this.name_zh = name_zh;
        return this;
    }
}
