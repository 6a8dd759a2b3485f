/*
 * Holds one match's live-stream record as a Serializable bean: four int fields for ids and start
 * time, the competition and team names, mobile and PC links, and a nested list of string lists in
 * ok. Setters return this so calls can be chained, except setOk, which returns void. String
 * getters turn null into "", so they never return null, but they cannot tell an unset field from
 * an empty one.
 */
package com.talvilia.sport.ui.json.api;

import java.io.Serializable;
import java.util.List;

public class MatchZhiboBean implements Serializable {
    /**赛事ID*/
    private int id;
    /**体育ID*/
    private int sport_id;
    /**比赛ID*/
    private int match_id;
    /**开赛时间*/
    private int match_time;
     /**赛事名称*/
    private String comp;
     /**主*/
    private String home;
     /**客*/
    private String away;
     /**移动直播地址*/
    private String mobile_link;
     /**pc直播地址*/
    private String pc_link;
    /**中国渠道*/
    private List<List<String>> ok;

    public int getId() {
        return id;
    }

    public MatchZhiboBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getSport_id() {
        return sport_id;
    }

    public MatchZhiboBean setSport_id(int sport_id) {
        this.sport_id = sport_id;
        return this;
    }

    public int getMatch_id() {
        return match_id;
    }

    public MatchZhiboBean setMatch_id(int match_id) {
        this.match_id = match_id;
        return this;
    }

    public int getMatch_time() {
        return match_time;
    }

    public MatchZhiboBean setMatch_time(int match_time) {
        this.match_time = match_time;
        return this;
    }

    public String getComp() {
        return comp == null?"":comp;
    }

    public MatchZhiboBean setComp(String comp) {
        this.comp = comp;
        return this;
    }

    public String getHome() {
        return home == null?"":home;
    }

    public MatchZhiboBean setHome(String home) {
        this.home = home;
        return this;
    }

    public String getAway() {
        return away == null?"":away;
    }

    public MatchZhiboBean setAway(String away) {
        this.away = away;
        return this;
    }

    public String getMobile_link() {
        return mobile_link == null?"":mobile_link;
    }

    public MatchZhiboBean setMobile_link(String mobile_link) {
        this.mobile_link = mobile_link;
        return this;
    }

    public String getPc_link() {
        return pc_link == null?"":pc_link;
    }

    public MatchZhiboBean setPc_link(String pc_link) {
        this.pc_link = pc_link;
        return this;
    }

    /**
     * Returns the stored list as it is, which is null until set, unlike the String getters.
     */
    public List<List<String>> getOk() {
        return ok;
    }

    /**
     * Returns void, so it cannot end a setter chain the way the other setters can.
     */
    public void setOk(List<List<String>> ok) {
        this.ok = ok;
    }
}
