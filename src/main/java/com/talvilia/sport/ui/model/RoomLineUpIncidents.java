/*
 * Describes one incident tied to a lineup player: an int type code, a time string, the minute and
 * added time, which side it belongs to, a text, the home and away score, and the players coming on
 * and going off. The String getters return an empty string for null, while in_player and
 * out_player are returned as stored and may be null. InPlayerBean and OutPlayerBean are static
 * holders of an id and a name, built without an enclosing instance. Setters return this, so an
 * incident can be filled in one chain, e.g. setMinute(77).setAddtime(3).
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomLineUpIncidents implements Serializable {
    /**
     * type : subst
     * time :
     * minute : 77
     * addtime : 3
     * belong : 1
     * text :
     * home_score : 3
     * away_score : 0
     */
    private int type;
    /**
     * Kept as text beside the numeric minute; nothing here keeps the two consistent.
     */
    private String time;//timestring
    private int minute;//时间
    private int addtime;
    /**
     * The comment lists the expected values, but nothing here rejects others.
     */
    private int belong;//1主队 2客队
    private String text;
    private int home_score;//主队比分
    private int away_score;//客队比分
    /**
     * Both player objects start null; only incidents that set them carry player data.
     */
    private InPlayerBean in_player;
    private OutPlayerBean out_player;

    @Override
    public String toString() {
        // Includes in_player and out_player; a null player prints as null.
        return "RoomLineUpIncidents{" +
                "type=" + type +
                ", time='" + time + '\'' +
                ", minute=" + minute +
                ", addtime=" + addtime +
                ", belong=" + belong +
                ", text='" + text + '\'' +
                ", home_score=" + home_score +
                ", away_score=" + away_score +
                ", in_player=" + in_player +
                ", out_player=" + out_player +
                '}';
    }

    public int getType() {
        return type;
    }

    public RoomLineUpIncidents setType(int type) {
        this.type = type;
        return this;
    }

    public String getTime() {
        return time==null?"":time;
    }

    public RoomLineUpIncidents setTime(String time) {
        this.time = time;
        return this;
    }

    public int getMinute() {
        return minute;
    }

    public RoomLineUpIncidents setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public int getAddtime() {
        return addtime;
    }

    public RoomLineUpIncidents setAddtime(int addtime) {
        this.addtime = addtime;
        return this;
    }

    public int getBelong() {
        return belong;
    }

    public RoomLineUpIncidents setBelong(int belong) {
        this.belong = belong;
        return this;
    }

    public String getText() {
        return text==null?"":text;
    }

    public RoomLineUpIncidents setText(String text) {
        this.text = text;
        return this;
    }

    public int getHome_score() {
        return home_score;
    }

    public RoomLineUpIncidents setHome_score(int home_score) {
        this.home_score = home_score;
        return this;
    }

    public int getAway_score() {
        return away_score;
    }

    public RoomLineUpIncidents setAway_score(int away_score) {
        this.away_score = away_score;
        return this;
    }

    public InPlayerBean getIn_player() {
        // Returns null when no incoming player was set, so callers test it before reading the id
        // or name.
        return in_player;
    }

    public RoomLineUpIncidents setIn_player(InPlayerBean in_player) {
        this.in_player = in_player;
        return this;
    }

    public OutPlayerBean getOut_player() {
        return out_player;
    }

    public RoomLineUpIncidents setOut_player(OutPlayerBean out_player) {
        this.out_player = out_player;
        return this;
    }

    /**
     * Static, so it can be created on its own, e.g. new
     * RoomLineUpIncidents.InPlayerBean().setId(5).
     */
    public static class InPlayerBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public InPlayerBean setId(int id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name==null?"":name;
        }

        public InPlayerBean setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Same shape as InPlayerBean, plus a toString that prints the id and the raw name.
     */
    public static class OutPlayerBean implements Serializable {
        private int id;
        private String name;

        @Override
        public String toString() {
            return "OutPlayerBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        public int getId() {
            return id;
        }

        public OutPlayerBean setId(int id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name==null?"":name;
        }

        public OutPlayerBean setName(String name) {
            this.name = name;
            return this;
        }
    }
}
