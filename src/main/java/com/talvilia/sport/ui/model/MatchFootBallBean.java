/*
 * Carries one football match as a mutable record: integer ids, times and per-side scores and
 * statistics for home and guest, the related team, event and stage objects, display flags and a
 * date key. Each setter returns the bean, so a parser or adapter can fill it in one chained
 * expression. The getters for the nested objects and the date key never return null, so views can
 * read them without checks. Sorting a list of beans through compareTo orders them by matchesType,
 * ascending.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * Comparable uses matchesType alone, so beans with equal matchesType compare as 0 even when all
 * other fields differ. A stable sort such as Collections.sort keeps such beans in their input
 * order.
 */
public class MatchFootBallBean implements Serializable , Comparable<MatchFootBallBean> {

    private int nmId;// 扭秒id号
    private int matchesType;// 赛事分组
    private int matchesEventsId;// 赛事id
    private int matchesTime;// 赛事时间
    private int openBallTime;// 赛事开球时间
    private int homeId;// 主队id
    private int homeScore;// 主队得分
    private int homeBanScore;// 主队半场得分
    private int homeRed;// 主队红牌
    private int homeYew;// 主队黄牌
    private int homeJiaScore;// 加时比分
    private int homeCorner;// 主队角球
    private int homeDian;// 点球
    private int guestId;// 客队id
    private int guestScore;// 客队得分
    private int guestBanScore;// 客队半场得分
    private int guestRed;// 客队红牌
    private int guestYew;// 客队黄牌
    private int guestCorner;// 客队角球
    private int guestJiaScore;// 加时比分
    private int guestDian;// 点球
    private int intelligence;// 情报
    private int chang;// 中立场
    /**
     * The four nested objects stay null until set; their getters substitute empty instances
     * instead of returning null.
     */
    private MatchTeams homeTeamInfo;// 主队
    private MatchTeams guestTeamInfo;// 客队
    private MatchEvents eventsInfo;// 赛事
    /**
     * Stage record for the match, with the same null fallback in getStagesInfo.
     */
    private MatchStages stagesInfo;
    private boolean disPlay;// 是否显示
    private boolean disDate;// 是否显示日期
    private String dateKey;// 按日期排列用

    /**
     * Both type fields start at -1, so a bean whose type was never assigned can be told apart from
     * one set to 0. getType and setType read and write _type, while get_type2 and set_type2 use
     * _type2.
     */
    private int _type = -1;//赛程类型
    private int _type2 = -1;//赛程类型

    public int get_type2() {
        return _type2;
    }

    /**
     * Returns the bean so set_type2 can be chained with the other setters.
     */
    public MatchFootBallBean set_type2(int _type2) {
        this._type2 = _type2;
        return this;
    }

    @Override
    public String toString() {
        // Reads the raw fields rather than the getters, so an unset dateKey and unset nested
        // objects print as null. getDateKey and the get*Info methods would instead give an empty
        // string or a fresh object.
        return "MatchFootBallBean{" +
                "nmId=" + nmId +
                ", matchesType=" + matchesType +
                ", matchesEventsId=" + matchesEventsId +
                ", matchesTime=" + matchesTime +
                ", openBallTime=" + openBallTime +
                ", homeId=" + homeId +
                ", homeScore=" + homeScore +
                ", homeBanScore=" + homeBanScore +
                ", homeRed=" + homeRed +
                ", homeYew=" + homeYew +
                ", homeJiaScore=" + homeJiaScore +
                ", homeCorner=" + homeCorner +
                ", homeDian=" + homeDian +
                ", guestId=" + guestId +
                ", guestScore=" + guestScore +
                ", guestBanScore=" + guestBanScore +
                ", guestRed=" + guestRed +
                ", guestYew=" + guestYew +
                ", guestCorner=" + guestCorner +
                ", guestJiaScore=" + guestJiaScore +
                ", guestDian=" + guestDian +
                ", intelligence=" + intelligence +
                ", chang=" + chang +
                ", homeTeamInfo=" + homeTeamInfo +
                ", guestTeamInfo=" + guestTeamInfo +
                ", eventsInfo=" + eventsInfo +
                ", stagesInfo=" + stagesInfo +
                ", disPlay=" + disPlay +
                ", disDate=" + disDate +
                ", dateKey='" + dateKey + '\'' +
                ", _type=" + _type +
                ", _type2=" + _type2 +
                '}';
    }

    /**
     * Maps null to an empty string, so two beans whose dateKey was never set both return "" and
     * match as keys.
     */
    public String getDateKey() {
        return null == dateKey ? "" : dateKey;
    }

    /**
     * Accepts null; getDateKey covers that case.
     */
    public MatchFootBallBean setDateKey(String dateKey) {
        this.dateKey = dateKey;
        return this;
    }

    public boolean isDisDate() {
        return disDate;
    }

    public MatchFootBallBean setDisDate(boolean disDate) {
        this.disDate = disDate;
        return this;
    }

    /**
     * Returns -1 until setType is called.
     */
    public int getType() {
        return _type;
    }

    public MatchFootBallBean setType(int type) {
        this._type = type;
        return this;
    }

    public int getChang() {
        return chang;
    }

    public MatchFootBallBean setChang(int chang) {
        this.chang = chang;
        return this;
    }

    public int getHomeJiaScore() {
        return homeJiaScore;
    }

    public MatchFootBallBean setHomeJiaScore(int homeJiaScore) {
        this.homeJiaScore = homeJiaScore;
        return this;
    }

    public int getGuestJiaScore() {
        return guestJiaScore;
    }

    public MatchFootBallBean setGuestJiaScore(int guestJiaScore) {
        this.guestJiaScore = guestJiaScore;
        return this;
    }

    public boolean isDisPlay() {
        return disPlay;
    }

    public MatchFootBallBean setDisPlay(boolean disPlay) {
        this.disPlay = disPlay;
        return this;
    }

    public int getNmId() {
        return nmId;
    }

    public MatchFootBallBean setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    /**
     * When no stage was set, builds a new MatchStages on every call, with id, mode and counts at 0
     * and blank names. Edits to that returned object are not kept here, so attach one with
     * setStagesInfo before changing it.
     */
    public MatchStages getStagesInfo() {
        return stagesInfo == null ? new MatchStages() : stagesInfo;
    }

    /**
     * Same fallback as getStagesInfo: an unset home team reads as id 0 with blank logo and names,
     * and each call returns a separate instance.
     */
    public MatchTeams getHomeTeamInfo() {
        return homeTeamInfo == null ? new MatchTeams() : homeTeamInfo;
    }

    /**
     * Guest-side counterpart of getHomeTeamInfo, with the same fallback.
     */
    public MatchTeams getGuestTeamInfo() {
        return guestTeamInfo == null ? new MatchTeams() : guestTeamInfo;
    }

    /**
     * Falls back to a new MatchEvents from its no-argument constructor when unset; that object is
     * not stored either.
     */
    public MatchEvents getEventsInfo() {
        return eventsInfo == null ? new MatchEvents() : eventsInfo;
    }

    public int getHomeCorner() {
        return homeCorner;
    }

    public MatchFootBallBean setHomeCorner(int homeCorner) {
        this.homeCorner = homeCorner;
        return this;
    }

    public int getGuestCorner() {
        return guestCorner;
    }

    public MatchFootBallBean setGuestCorner(int guestCorner) {
        this.guestCorner = guestCorner;
        return this;
    }

    public int getIntelligence() {
        return intelligence;
    }

    public MatchFootBallBean setIntelligence(int intelligence) {
        this.intelligence = intelligence;
        return this;
    }

    public int getHomeBanScore() {
        return homeBanScore;
    }

    public MatchFootBallBean setHomeBanScore(int homeBanScore) {
        this.homeBanScore = homeBanScore;
        return this;
    }

    public int getGuestBanScore() {
        return guestBanScore;
    }

    public MatchFootBallBean setGuestBanScore(int guestBanScore) {
        this.guestBanScore = guestBanScore;
        return this;
    }

    public int getHomeDian() {
        return homeDian;
    }

    public int getOpenBallTime() {
        return openBallTime;
    }

    public MatchFootBallBean setOpenBallTime(int openBallTime) {
        this.openBallTime = openBallTime;
        return this;
    }

    public MatchFootBallBean setHomeDian(int homeDian) {
        this.homeDian = homeDian;
        return this;
    }

    public int getGuestDian() {
        return guestDian;
    }

    public MatchFootBallBean setGuestDian(int guestDian) {
        this.guestDian = guestDian;
        return this;
    }

    public int getHomeRed() {
        return homeRed;
    }

    /**
     * Null is accepted and makes getStagesInfo return the empty fallback again.
     */
    public MatchFootBallBean setStagesInfo(MatchStages stagesInfo) {
        this.stagesInfo = stagesInfo;
        return this;
    }

    public MatchFootBallBean setHomeRed(int homeRed) {
        this.homeRed = homeRed;
        return this;
    }

    public int getHomeYew() {
        return homeYew;
    }

    public MatchFootBallBean setHomeYew(int homeYew) {
        this.homeYew = homeYew;
        return this;
    }

    public int getGuestRed() {
        return guestRed;
    }

    public MatchFootBallBean setGuestRed(int guestRed) {
        this.guestRed = guestRed;
        return this;
    }

    public int getGuestYew() {
        return guestYew;
    }

    public MatchFootBallBean setGuestYew(int guestYew) {
        this.guestYew = guestYew;
        return this;
    }

    /**
     * Stores the reference as given, so later changes to that MatchEvents show through this bean.
     * Passing null restores the fallback.
     */
    public MatchFootBallBean setEventsInfo(MatchEvents eventsInfo) {
        this.eventsInfo = eventsInfo;
        return this;
    }

    public int getMatchesType() {
        return matchesType;
    }

    public MatchFootBallBean setMatchesType(int matchesType) {
        this.matchesType = matchesType;
        return this;
    }

    public int getMatchesEventsId() {
        return matchesEventsId;
    }

    public MatchFootBallBean setMatchesEventsId(int matchesEventsId) {
        this.matchesEventsId = matchesEventsId;
        return this;
    }

    public int getMatchesTime() {
        return matchesTime;
    }

    public MatchFootBallBean setMatchesTime(int matchesTime) {
        this.matchesTime = matchesTime;
        return this;
    }

    public int getHomeId() {
        return homeId;
    }

    public MatchFootBallBean setHomeId(int homeId) {
        this.homeId = homeId;
        return this;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public MatchFootBallBean setHomeScore(int homeScore) {
        this.homeScore = homeScore;
        return this;
    }

    public int getGuestId() {
        return guestId;
    }

    public MatchFootBallBean setGuestId(int guestId) {
        this.guestId = guestId;
        return this;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public MatchFootBallBean setGuestScore(int guestScore) {
        this.guestScore = guestScore;
        return this;
    }

    /**
     * Stores the given team by reference; a null argument brings back the empty default from
     * getHomeTeamInfo.
     */
    public MatchFootBallBean setHomeTeamInfo(MatchTeams homeTeamInfo) {
        this.homeTeamInfo = homeTeamInfo;
        return this;
    }

    /**
     * Guest-side counterpart of setHomeTeamInfo.
     */
    public MatchFootBallBean setGuestTeamInfo(MatchTeams guestTeamInfo) {
        this.guestTeamInfo = guestTeamInfo;
        return this;
    }

    @Override
    public int compareTo(MatchFootBallBean o) {
        // Returns this.matchesType minus the other bean's value: 3 against 5 gives -2, so this
        // bean sorts first, and equal types give 0. Reads o through getMatchesType, so a null
        // argument throws NullPointerException.
        return this.matchesType - o.getMatchesType();
    }

}
