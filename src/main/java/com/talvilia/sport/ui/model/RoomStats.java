package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class RoomStats implements Serializable {
    private int home;//主队
    private int away;//客队
    /**
     * home and away hold the figures for the stat named by type. For example, type 7 with home 5
     * and away 2 means 5 corners to 2.
     */
    private int type;//1.Possession 2.Attacks 3.Attacks/min 4.Dangerous Attacks 5.Shots On Target 6.Shots Off Target 7.Corners 8.Yellow Cards 9.Yellow Red Cards 10.Red Cards 11.Fouls

    @Override
    public String toString() {
        return "RoomStats{" +
                "home=" + home +
                ", away=" + away +
                ", type=" + type +
                '}';
    }

    public int getHome() {
        return home;
    }

    public RoomStats setHome(int home) {
        this.home = home;
        return this;
    }

    public int getAway() {
        return away;
    }

    public RoomStats setAway(int away) {
        this.away = away;
        return this;
    }

    public int getType() {
        return type;
    }

    public RoomStats setType(int type) {
        this.type = type;
        return this;
    }
}
