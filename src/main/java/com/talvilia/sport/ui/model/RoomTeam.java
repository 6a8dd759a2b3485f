/*
 * Describes one team by an int id, two int scores, a name string and a logo string. The string
 * getters swap null for "", the ints default to 0, and each setter returns this so calls can be
 * chained.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomTeam implements Serializable {
    private int id, score, half_score;
    private String name_zh, logo;

    @Override
    public String toString() {
        // The printed label is "RoomHomeTeam", so log output shows that text for every instance.
        return "RoomHomeTeam{" +
                "id=" + id +
                ", name_zh='" + name_zh + '\'' +
                ", logo='" + logo + '\'' +
                ", score=" + score +
                ", half_score=" + half_score +
                '}';
    }

    public int getId() {
        return id;
    }

    public RoomTeam setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Returns "" when no name was set, so callers can call string methods on the result without a
     * null check.
     */
    public String getName_zh() {
        return name_zh == null ? "" : name_zh;
    }

    public RoomTeam setName_zh(String name_zh) {
        this.name_zh = name_zh;
        return this;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public RoomTeam setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getScore() {
        return score;
    }

    public RoomTeam setScore(int score) {
        this.score = score;
        return this;
    }

    public int getHalf_score() {
        return half_score;
    }

    public RoomTeam setHalf_score(int half_score) {
        this.half_score = half_score;
        return this;
    }
}
