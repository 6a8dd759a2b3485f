/*
 * Carries one injury or absence entry for a player: id, name, position, image, reason, matches
 * missed, a start and an end time, and a type code. The String getters turn null into an empty
 * string, so a partly filled entry can be bound to views without null checks, while int fields
 * read as 0 when unset. Setters return this, so an entry can be filled in one chain.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomInjury implements Serializable {
    private int id;
    private String name;
    private String position;//位置
    private String logo;//图片
    private String reason;//原因
    private int missed_matches;//缺场次
    /**
     * Start and end are plain ints, and this class does not check that end_time comes after
     * start_time.
     */
    private int start_time;//开始时间
    private int end_time;//结束时间
    /**
     * An uncommented code; this class defines and checks no values for it.
     */
    private int type;

    @Override
    public String toString() {
        // Prints the raw fields, so unset strings show as null here even though their getters
        // return empty strings.
        return "RoomInjury{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", logo='" + logo + '\'' +
                ", reason='" + reason + '\'' +
                ", missed_matches=" + missed_matches +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", type=" + type +
                '}';
    }

    public int getId() {
        return id;
    }

    public RoomInjury setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name==null?"":name;
    }

    public RoomInjury setName(String name) {
        this.name = name;
        return this;
    }

    public String getPosition() {
        return position==null?"":position;
    }

    public RoomInjury setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getLogo() {
        return logo==null?"":logo;
    }

    public RoomInjury setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getReason() {
        return reason==null?"":reason;
    }

    public RoomInjury setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public int getMissed_matches() {
        return missed_matches;
    }

    public RoomInjury setMissed_matches(int missed_matches) {
        this.missed_matches = missed_matches;
        return this;
    }

    public int getStart_time() {
        return start_time;
    }

    public RoomInjury setStart_time(int start_time) {
        this.start_time = start_time;
        return this;
    }

    public int getEnd_time() {
        return end_time;
    }

    public RoomInjury setEnd_time(int end_time) {
        this.end_time = end_time;
        return this;
    }

    public int getType() {
        return type;
    }

    public RoomInjury setType(int type) {
        this.type = type;
        return this;
    }
}
