/*
 * Holds a match lineup: a confirmation code, a formation string for each side, and the home and
 * away player lists. The getters shield callers from null by returning an empty string or an empty
 * list.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomLineUp implements Serializable {
    private int confirmed;//1：确认
    private String home_formation;
    private String away_formation;
    /**
     * Both player lists start null; getHome and getAway replace null with an empty list when read.
     */
    private List<RoomLineUpPlayer>home;
    private List<RoomLineUpPlayer>away;

    public int getConfirmed() {
        return confirmed;
    }

    public RoomLineUp setConfirmed(int confirmed) {
        this.confirmed = confirmed;
        return this;
    }

    public String getHome_formation() {
        return home_formation==null?"":home_formation;
    }

    public RoomLineUp setHome_formation(String home_formation) {
        this.home_formation = home_formation;
        return this;
    }

    public String getAway_formation() {
        return away_formation==null?"":away_formation;
    }

    public RoomLineUp setAway_formation(String away_formation) {
        this.away_formation = away_formation;
        return this;
    }

    public List<RoomLineUpPlayer> getHome() {
        // The fresh empty list is not stored, so adding to it does not change this lineup; use
        // setHome to attach players.
        return home==null?new ArrayList<>():home;
    }

    public RoomLineUp setHome(List<RoomLineUpPlayer> home) {
        this.home = home;
        return this;
    }

    public List<RoomLineUpPlayer> getAway() {
        return away==null?new ArrayList<>():away;
    }

    public RoomLineUp setAway(List<RoomLineUpPlayer> away) {
        this.away = away;
        return this;
    }
}
