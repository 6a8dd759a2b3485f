/*
 * Holds one match's record for a room view: match and event ids, type and timing ints, a Team
 * snapshot for each side, a list of Pan entries plus a single Pan, and home, guest and event info
 * objects of types MatchTeams and MatchEvents. Every object field starts out non-null, so getters
 * return usable objects until a setter stores null. Setters return this, so a record can be filled
 * in one chain, e.g. new RoomHistory().setMatchId(7).setMatchType(1). Team and Pan are nested
 * value holders with the same chained setters, and toString at each level prints the nested
 * objects through their own toString.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing a RoomHistory writes the nested Team, Pan and list objects along with it, which is
 * why Team and Pan implement Serializable as well.
 */
public class RoomHistory implements Serializable {
    private int matchId;
    private int eventId;
    private int matchType;//是否是直播 0:轮播，1：直播
    private int matchTime;
    private int openBallTime;//开球时间
    /**
     * Created together with the enclosing instance because Team is an inner class: a Team can only
     * be built against a RoomHistory, e.g. history.new Team(), and it keeps a hidden reference to
     * that RoomHistory.
     */
    private Team homeTeam=new Team();
    private Team guestTeam=new Team();
    /**
     * Starts empty rather than null; setPanList can still store null here, and getPanList then
     * hides it from callers.
     */
    private List<Pan>panList=new ArrayList<>();
    /**
     * A standalone Pan kept beside panList; nothing in this class keeps it in step with the list
     * entries.
     */
    private Pan pan=new Pan();
    private MatchTeams homeTeamInfo=new MatchTeams();
    private MatchTeams guestTeamInfo=new MatchTeams();
    private MatchEvents eventsInfo=new MatchEvents();
    /**
     * Separate from Pan.flag; setting one leaves the other unchanged.
     */
    private boolean flag;

    @Override
    public String toString() {
        // The concatenation calls toString on every nested object; a null Team, Pan or list prints
        // as the text null instead of throwing.
        return "RoomHistory{" +
                "matchId=" + matchId +
                ", eventId=" + eventId +
                ", matchType=" + matchType +
                ", matchTime=" + matchTime +
                ", openBallTime=" + openBallTime +
                ", homeTeam=" + homeTeam +
                ", guestTeam=" + guestTeam +
                ", panList=" + panList +
                ", pan=" + pan +
                ", homeTeamInfo=" + homeTeamInfo +
                ", guestTeamInfo=" + guestTeamInfo +
                ", eventsInfo=" + eventsInfo +
                ", flag=" + flag +
                '}';
    }

    /**
     * Not static, so each Team holds a reference to its enclosing RoomHistory, and serializing a
     * Team on its own also writes that RoomHistory.
     */
    public class Team implements Serializable{
        private int teamId;
        private String matchRank;//本场排名
        private int socre;//目前比分
        private int banSocre;//上半场比分
        private int brandRed;//红卡
        private int brandYew;//黄卡
        private int jiao;//角球
        private int jiaTime;//加时时间
        private int dian;//点球

        @Override
        public String toString() {
            return "Team{" +
                    "teamId=" + teamId +
                    ", matchRank=" + matchRank +
                    ", socre=" + socre +
                    ", banSocre=" + banSocre +
                    ", brandRed=" + brandRed +
                    ", brandYew=" + brandYew +
                    ", jiao=" + jiao +
                    ", jiaTime=" + jiaTime +
                    ", dian=" + dian +
                    '}';
        }

        public int getTeamId() {
            return teamId;
        }

        /**
         * Returns this Team so setters chain, e.g. team.setSocre(2).setBanSocre(1).
         */
        public Team setTeamId(int teamId) {
            this.teamId = teamId;
            return this;
        }

        public String getMatchRank() {
            // Maps a null rank to the empty string so callers can display it directly; toString
            // still shows null for an unset rank.
            return matchRank==null?"":matchRank;
        }

        public Team setMatchRank(String matchRank) {
            this.matchRank = matchRank;
            return this;
        }

        public int getSocre() {
            return socre;
        }

        public Team setSocre(int socre) {
            this.socre = socre;
            return this;
        }

        public int getBanSocre() {
            return banSocre;
        }

        public Team setBanSocre(int banSocre) {
            this.banSocre = banSocre;
            return this;
        }

        public int getBrandRed() {
            return brandRed;
        }

        public Team setBrandRed(int brandRed) {
            this.brandRed = brandRed;
            return this;
        }

        public int getBrandYew() {
            return brandYew;
        }

        public Team setBrandYew(int brandYew) {
            this.brandYew = brandYew;
            return this;
        }

        public int getJiao() {
            return jiao;
        }

        public Team setJiao(int jiao) {
            this.jiao = jiao;
            return this;
        }

        public int getJiaTime() {
            return jiaTime;
        }

        public Team setJiaTime(int jiaTime) {
            this.jiaTime = jiaTime;
            return this;
        }

        public int getDian() {
            return dian;
        }

        public Team setDian(int dian) {
            this.dian = dian;
            return this;
        }
    }

    /**
     * Static, unlike Team, so a Pan can be created without a RoomHistory, e.g. new
     * RoomHistory.Pan().setPanNum1(0.5).
     */
    public static class Pan implements Serializable{
        /**
         * The four values default to 0.0, and this class only stores and prints them.
         */
        private double panNum1;
        private double panNum2;
        private double panNum3;
        private double panNum4;
        private boolean flag;//标签是否应该保存

        @Override
        public String toString() {
            return "Pan{" +
                    "panNum1=" + panNum1 +
                    ", panNum2=" + panNum2 +
                    ", panNum3=" + panNum3 +
                    ", panNum4=" + panNum4 +
                    ", flag=" + flag +
                    '}';
        }

        public boolean isFlag() {
            return flag;
        }

        public Pan setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public double getPanNum1() {
            return panNum1;
        }

        public Pan setPanNum1(double panNum1) {
            this.panNum1 = panNum1;
            return this;
        }

        public double getPanNum2() {
            return panNum2;
        }

        public Pan setPanNum2(double panNum2) {
            this.panNum2 = panNum2;
            return this;
        }

        public double getPanNum3() {
            return panNum3;
        }

        public Pan setPanNum3(double panNum3) {
            this.panNum3 = panNum3;
            return this;
        }

        public double getPanNum4() {
            return panNum4;
        }

        public Pan setPanNum4(double panNum4) {
            this.panNum4 = panNum4;
            return this;
        }
    }


    public boolean isFlag() {
        return flag;
    }

    public RoomHistory setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public Pan getPan() {
        return pan;
    }

    /**
     * Accepts null, and getPan then returns null, because this getter has no fallback of the kind
     * getPanList has.
     */
    public RoomHistory setPan(Pan pan) {
        this.pan = pan;
        return this;
    }

    public MatchTeams getHomeTeamInfo() {
        return homeTeamInfo;
    }

    public RoomHistory setHomeTeamInfo(MatchTeams homeTeamInfo) {
        this.homeTeamInfo = homeTeamInfo;
        return this;
    }

    public MatchTeams getGuestTeamInfo() {
        return guestTeamInfo;
    }

    public RoomHistory setGuestTeamInfo(MatchTeams guestTeamInfo) {
        this.guestTeamInfo = guestTeamInfo;
        return this;
    }

    public MatchEvents getEventsInfo() {
        return eventsInfo;
    }

    public RoomHistory setEventsInfo(MatchEvents eventsInfo) {
        this.eventsInfo = eventsInfo;
        return this;
    }

    public int getMatchId() {
        return matchId;
    }

    public RoomHistory setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }

    public int getEventId() {
        return eventId;
    }

    public RoomHistory setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public int getMatchType() {
        return matchType;
    }

    public RoomHistory setMatchType(int matchType) {
        this.matchType = matchType;
        return this;
    }

    public int getMatchTime() {
        return matchTime;
    }

    public RoomHistory setMatchTime(int matchTime) {
        this.matchTime = matchTime;
        return this;
    }

    public int getOpenBallTime() {
        return openBallTime;
    }

    public RoomHistory setOpenBallTime(int openBallTime) {
        this.openBallTime = openBallTime;
        return this;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public RoomHistory setHomeTeam(Team homeTeam) {
        this.homeTeam = homeTeam;
        return this;
    }

    public Team getGuestTeam() {
        return guestTeam;
    }

    public RoomHistory setGuestTeam(Team guestTeam) {
        this.guestTeam = guestTeam;
        return this;
    }

    public List<Pan> getPanList() {
        // A null field yields a fresh empty list that is not stored, so items added to that result
        // never reach this record; call setPanList to attach a list.
        return panList==null?new ArrayList<>():panList;
    }

    public RoomHistory setPanList(List<Pan> panList) {
        this.panList = panList;
        return this;
    }
}
