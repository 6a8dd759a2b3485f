/*
 * Carries one video entry made of two groups of fields. A capitalised group holds an id flag, a
 * count, an icon URL string, a nickname and a Zhibo string. A lower-case group holds ids, a match
 * time, competition and team names, mobile and PC links, and a nested list of string lists. String
 * getters return an empty string when unset, while getOk can return null. Setters return the bean
 * for chaining, except setOk, which returns void.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视讯
 */
public class MatchZhiboBean implements Serializable {

    private int Namiid;//维1 博0
    private int Count;
    private String Iconurl;
    private String Nickname;
    private String Zhibo;


    /**
     * The lower-case fields are independent of the capitalised ones above; setting one group
     * leaves the other at 0 or null.
     */
    private int id;
    private int sport_id;
    private int match_id;
    private int match_time;

    private String comp;
    private String home;
    private String away;
    private String mobile_link;
    private String pc_link;
    /**
     * A list of rows, each itself a list of strings; this class places no limit on row length or
     * contents.
     */
    private List<List<String>> ok;


    public int getNamiid() {
        return Namiid;
    }

    public MatchZhiboBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public MatchZhiboBean setCount(int count) {
        Count = count;
        return this;
    }

    public String getIconurl() {
        return null == Iconurl ? "" : Iconurl;
    }

    public MatchZhiboBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return null == Nickname ? "" : Nickname;
    }

    public MatchZhiboBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getZhibo() {
        return null == Zhibo ? "" : Zhibo;
    }

    public MatchZhiboBean setZhibo(String zhibo) {
        Zhibo = zhibo;
        return this;
    }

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
        return null == comp ? "" : comp;
    }

    public MatchZhiboBean setComp(String comp) {
        this.comp = comp;
        return this;
    }

    public String getHome() {
        return null == home ? "" : home;
    }

    public MatchZhiboBean setHome(String home) {
        this.home = home;
        return this;
    }

    public String getAway() {
        return null == away ? "" : away;
    }

    public MatchZhiboBean setAway(String away) {
        this.away = away;
        return this;
    }

    public String getMobile_link() {
        return null == mobile_link ? "" : mobile_link;
    }

    public MatchZhiboBean setMobile_link(String mobile_link) {
        this.mobile_link = mobile_link;
        return this;
    }

    public String getPc_link() {
        return null == pc_link ? "" : pc_link;
    }

    public MatchZhiboBean setPc_link(String pc_link) {
        this.pc_link = pc_link;
        return this;
    }

    /**
     * Returns the stored list itself, null included, so callers must handle an unset value, and
     * any change they make to the list is visible through this bean.
     */
    public List<List<String>> getOk() {
        return ok;
    }

    public void setOk(List<List<String>> ok) {
        this.ok = ok;
    }

}
