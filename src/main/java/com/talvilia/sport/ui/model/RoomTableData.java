/*
 * Carries eleven int counters for one table row, each with a getter and a chained setter that
 * returns this. No field is computed from another: each holds only what its setter last received,
 * and any field never set reads 0.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomTableData implements Serializable {
    /**
     * The underscored names away_goals and team_id carry into the accessor names (getAway_goals,
     * setTeam_id), so callers must use those spellings. Java serialization writes fields by name,
     * so renaming any of them changes the serialized form.
     */
    private int position, pts, played, won, drawn, lost, goals, away_goals, against, diff, team_id;

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order; since every field is a primitive int, the
        // text never contains null.
        return "RoomTableData{" +
                "position=" + position +
                ", pts=" + pts +
                ", played=" + played +
                ", won=" + won +
                ", drawn=" + drawn +
                ", lost=" + lost +
                ", goals=" + goals +
                ", away_goals=" + away_goals +
                ", against=" + against +
                ", diff=" + diff +
                ", team_id=" + team_id +
                '}';
    }

    public int getPosition() {
        return position;
    }

    /**
     * Example of chaining: new RoomTableData().setPosition(1).setPts(3) gives a row with position
     * 1 and pts 3, and the other nine fields stay at 0.
     */
    public RoomTableData setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPts() {
        return pts;
    }

    public RoomTableData setPts(int pts) {
        this.pts = pts;
        return this;
    }

    public int getPlayed() {
        return played;
    }

    public RoomTableData setPlayed(int played) {
        this.played = played;
        return this;
    }

    public int getWon() {
        return won;
    }

    public RoomTableData setWon(int won) {
        this.won = won;
        return this;
    }

    public int getDrawn() {
        return drawn;
    }

    public RoomTableData setDrawn(int drawn) {
        this.drawn = drawn;
        return this;
    }

    public int getLost() {
        return lost;
    }

    public RoomTableData setLost(int lost) {
        this.lost = lost;
        return this;
    }

    public int getGoals() {
        return goals;
    }

    public RoomTableData setGoals(int goals) {
        this.goals = goals;
        return this;
    }

    public int getAway_goals() {
        return away_goals;
    }

    public RoomTableData setAway_goals(int away_goals) {
        this.away_goals = away_goals;
        return this;
    }

    public int getAgainst() {
        return against;
    }

    public RoomTableData setAgainst(int against) {
        this.against = against;
        return this;
    }

    public int getDiff() {
        return diff;
    }

    public RoomTableData setDiff(int diff) {
        this.diff = diff;
        return this;
    }

    public int getTeam_id() {
        return team_id;
    }

    public RoomTableData setTeam_id(int team_id) {
        this.team_id = team_id;
        return this;
    }
}
