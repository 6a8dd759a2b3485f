/*
 * Serializable holder for one match record: ids, times, scores, corner, card and other per-side
 * counts, a date key, two flags, and nested stage, team and event objects. Every setter returns
 * this, so a bean can be filled in one chained expression. The getters for the date key and the
 * nested objects never return null; they substitute an empty string or a new empty instance.
 * compareTo orders beans by matchesType alone.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * Sorting these with Collections.sort or a TreeSet goes through compareTo, so beans that share a
 * matchesType compare as equal, and a TreeSet would keep only one of them.
 */
public class MatchBean implements Serializable, Comparable<MatchBean> {
    private String dateKey;
    /**
     * Stays false until setDisDate is called, as disPlay does; neither flag is read anywhere else
     * in this class.
     */
    private boolean disDate;
    /**
     * Starts at -1 rather than 0, so getType reports -1 until setType runs; the accessors drop the
     * underscore and are named getType and setType.
     */
    private int _type = -1;
    private int nmId;
    private int homeJiaScore;
    private int guestJiaScore;
    private boolean disPlay;//是否滚球
    private int chang;
    /**
     * These four references may stay null; their getters hide that by building a new empty object
     * on each call.
     */
    private MatchStages stagesInfo;
    private MatchTeams homeTeamInfo;
    private MatchTeams guestTeamInfo;
    private MatchEvents eventsInfo;
    private int matchesType;
    private int matchesTime;
    private int openBallTime;//开赛时间
    private int matchesEventsId;
    private int homeId;//主队id
    private int homeScore;//主队总分
    private int guestId;
    private int homeCorner;
    private int guestCorner;
    private int intelligence;
    private int homeBanScore;
    private int guestBanScore;
    private int homeDian;
    private int guestDian;
    private int homeRed;//主队红牌
    private int homeYew;//主队黄牌
    private int guestRed;//客队红牌
    private int guestYew;//客队黄牌


    public int getGuestScore() {
        return guestScore;
    }

    /**
     * Returns this so setters chain, e.g. new MatchBean().setHomeScore(2).setGuestScore(1) fills
     * both totals in one expression.
     */
    public MatchBean setGuestScore(int guestScore) {
        this.guestScore = guestScore;
        return this;
    }

    /**
     * Declared after its accessors, which Java allows; like every int here it defaults to 0, so an
     * unset score reads the same as a real 0.
     */
    private int guestScore;//客队总分

    public String getDateKey() {
        // Null is turned into an empty string for the caller, while the field itself stays null.
        return dateKey == null ? "" : dateKey;
    }

    public MatchBean setDateKey(String dateKey) {
        this.dateKey = dateKey;
        return this;
    }

    public boolean isDisDate() {
        return disDate;
    }

    public MatchBean setDisDate(boolean disDate) {
        this.disDate = disDate;
        return this;
    }

    public int getType() {
        return _type;
    }

    public MatchBean setType(int type) {
        // Overwrites the -1 default; passing -1 again makes the bean look unset.
        this._type = type;
        return this;
    }


    public int getChang() {
        return chang;
    }

    public MatchBean setChang(int chang) {
        this.chang = chang;
        return this;
    }


    public int getHomeJiaScore() {
        return homeJiaScore;
    }

    public MatchBean setHomeJiaScore(int homeJiaScore) {
        this.homeJiaScore = homeJiaScore;
        return this;
    }

    public int getGuestJiaScore() {
        return guestJiaScore;
    }

    public MatchBean setGuestJiaScore(int guestJiaScore) {
        this.guestJiaScore = guestJiaScore;
        return this;
    }

    public boolean isDisPlay() {
        return disPlay;
    }

    public MatchBean setDisPlay(boolean disPlay) {
        this.disPlay = disPlay;
        return this;
    }

    public int getNmId() {
        return nmId;
    }

    public MatchBean setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    public MatchStages getStagesInfo() {
        // While the field is null, each call returns a different new MatchStages, so edits to the
        // result are lost; call setStagesInfo to keep an instance.
        return stagesInfo == null ? new MatchStages() : stagesInfo;
    }

    public MatchTeams getHomeTeamInfo() {
        // Same null rule as getStagesInfo: a fresh MatchTeams on each call, so store one with
        // setHomeTeamInfo before editing it.
        return homeTeamInfo == null ? new MatchTeams() : homeTeamInfo;
    }

    public MatchTeams getGuestTeamInfo() {
        // Same for the guest side; store it with setGuestTeamInfo.
        return guestTeamInfo == null ? new MatchTeams() : guestTeamInfo;
    }

    public MatchEvents getEventsInfo() {
        // Also returns a new MatchEvents on each call while unset; setEventsInfo keeps one.
        return eventsInfo == null ? new MatchEvents() : eventsInfo;
    }

    public int getHomeCorner() {
        return homeCorner;
    }

    public MatchBean setHomeCorner(int homeCorner) {
        this.homeCorner = homeCorner;
        return this;
    }

    public int getGuestCorner() {
        return guestCorner;
    }

    public MatchBean setGuestCorner(int guestCorner) {
        this.guestCorner = guestCorner;
        return this;
    }

    public int getIntelligence() {
        return intelligence;
    }

    public MatchBean setIntelligence(int intelligence) {
        this.intelligence = intelligence;
        return this;
    }

    public int getHomeBanScore() {
        return homeBanScore;
    }

    public MatchBean setHomeBanScore(int homeBanScore) {
        this.homeBanScore = homeBanScore;
        return this;
    }

    public int getGuestBanScore() {
        return guestBanScore;
    }

    public MatchBean setGuestBanScore(int guestBanScore) {
        this.guestBanScore = guestBanScore;
        return this;
    }

    public int getHomeDian() {
        return homeDian;
    }

    public int getOpenBallTime() {
        return openBallTime;
    }

    public MatchBean setOpenBallTime(int openBallTime) {
        this.openBallTime = openBallTime;
        return this;
    }

    public MatchBean setHomeDian(int homeDian) {
        this.homeDian = homeDian;
        return this;
    }

    public int getGuestDian() {
        return guestDian;
    }

    public MatchBean setGuestDian(int guestDian) {
        this.guestDian = guestDian;
        return this;
    }

    public int getHomeRed() {
        return homeRed;
    }

    public MatchBean setStagesInfo(MatchStages stagesInfo) {
        this.stagesInfo = stagesInfo;
        return this;
    }

    public MatchBean setHomeRed(int homeRed) {
        this.homeRed = homeRed;
        return this;
    }

    public int getHomeYew() {
        return homeYew;
    }

    public MatchBean setHomeYew(int homeYew) {
        this.homeYew = homeYew;
        return this;
    }

    public int getGuestRed() {
        return guestRed;
    }

    public MatchBean setGuestRed(int guestRed) {
        this.guestRed = guestRed;
        return this;
    }

    public int getGuestYew() {
        return guestYew;
    }

    public MatchBean setGuestYew(int guestYew) {
        this.guestYew = guestYew;
        return this;
    }

    public MatchBean setEventsInfo(MatchEvents eventsInfo) {
        this.eventsInfo = eventsInfo;
        return this;
    }

    public int getMatchesType() {
        return matchesType;
    }

    public MatchBean setMatchesType(int matchesType) {
        this.matchesType = matchesType;
        return this;
    }

    public int getMatchesEventsId() {
        return matchesEventsId;
    }

    public MatchBean setMatchesEventsId(int matchesEventsId) {
        this.matchesEventsId = matchesEventsId;
        return this;
    }

    public int getMatchesTime() {
        return matchesTime;
    }

    public MatchBean setMatchesTime(int matchesTime) {
        this.matchesTime = matchesTime;
        return this;
    }

    public int getHomeId() {
        return homeId;
    }

    public MatchBean setHomeId(int homeId) {
        this.homeId = homeId;
        return this;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public MatchBean setHomeScore(int homeScore) {
        this.homeScore = homeScore;
        return this;
    }

    public int getGuestId() {
        return guestId;
    }

    public MatchBean setGuestId(int guestId) {
        this.guestId = guestId;
        return this;
    }


    public MatchBean setHomeTeamInfo(MatchTeams homeTeamInfo) {
        this.homeTeamInfo = homeTeamInfo;
        return this;
    }

    public MatchBean setGuestTeamInfo(MatchTeams guestTeamInfo) {
        this.guestTeamInfo = guestTeamInfo;
        return this;
    }

    @Override
    public int compareTo(MatchBean o) {
        // Subtracts the types to order them ascending: matchesType 1 against 3 returns -2, so the
        // type 1 bean sorts first; equal types return 0.
        return matchesType - o.getMatchesType();
    }

}
