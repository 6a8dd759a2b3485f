/*
 * Aggregates a version number with info, match event, home team and away team objects, lists of
 * RoomTLive and RoomStats, and a MatchFootBallBean. Every non-int field starts as a new object or
 * an empty list, and each setter returns this.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomDetailsBean implements Serializable {
    private int version;
    /**
     * Object getters return their field without a null check, so passing null to setInfo,
     * setMatchevent, setHome_team, setAway_team or setMatchBean makes the matching getter return
     * null.
     */
    private RoomInfo info=new RoomInfo();
    private RoomMatchevent matchevent=new RoomMatchevent();
    private RoomTeam home_team=new RoomTeam();
    private RoomTeam away_team=new RoomTeam();
    private List<RoomTLive> tlive=new ArrayList<>();
    private List<RoomStats> stats =new ArrayList<>();
    private MatchFootBallBean matchBean=new MatchFootBallBean();

    public MatchFootBallBean getMatchBean() {
        return matchBean;
    }

    public RoomDetailsBean setMatchBean(MatchFootBallBean matchBean) {
        this.matchBean = matchBean;
        return this;
    }

    public List<RoomStats> getStats() {
        // Guards against null by returning a fresh list that is not stored, so after
        // setStats(null) any additions to the returned list are dropped; with the default list,
        // additions stick.
        return stats==null?new ArrayList<>():stats;
    }

    public RoomDetailsBean setStats(List<RoomStats> stats) {
        this.stats = stats;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public RoomDetailsBean setVersion(int version) {
        this.version = version;
        return this;
    }

    public RoomInfo getInfo() {
        return info;
    }

    public RoomDetailsBean setInfo(RoomInfo info) {
        this.info = info;
        return this;
    }

    public RoomMatchevent getMatchevent() {
        return matchevent;
    }

    public RoomDetailsBean setMatchevent(RoomMatchevent matchevent) {
        this.matchevent = matchevent;
        return this;
    }

    public RoomTeam getHome_team() {
        return home_team;
    }

    public RoomDetailsBean setHome_team(RoomTeam home_team) {
        this.home_team = home_team;
        return this;
    }

    public RoomTeam getAway_team() {
        return away_team;
    }

    public RoomDetailsBean setAway_team(RoomTeam away_team) {
        this.away_team = away_team;
        return this;
    }

    public List<RoomTLive> getTlive() {
        return tlive==null?new ArrayList<>():tlive;
    }

    /**
     * Keeps the given list reference, so the caller and this bean share later edits to it.
     */
    public RoomDetailsBean setTlive(List<RoomTLive> tlive) {
        this.tlive = tlive;
        return this;
    }
}
