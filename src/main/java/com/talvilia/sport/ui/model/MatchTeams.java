/*
 * Holds a team with its id, a logo string, an owning-event id and names in three language
 * variants; MatchFootBallBean keeps one for the home side and one for the guest side. The string
 * getters return an empty string for unset values. The empty default instance that the match bean
 * substitutes therefore reads as id 0 with a blank logo and blank names.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * id、logo、name_en、name_zh、name_zht 名字
 * matchevent_id 球队所属的赛程id（电竞用）
 */
public class MatchTeams  implements Serializable {

    /**
     * id : 78725
     * logo :
     * matchevent_id : 0
     * name_en : Dalian
     * name_zh : 大连
     * name_zht : 大連
     */

    private int id;
    private String logo;
    private int matchevent_id;
    private String name_en;
    private String name_zh;
    private String name_zht;

    /**
     * Uses the raw fields, so unset strings print as null.
     */
    @Override
    public String toString() {
        return "MatchFbTeamBean{" +
                "id=" + id +
                ", logo='" + logo + '\'' +
                ", matchevent_id=" + matchevent_id +
                ", name_en='" + name_en + '\'' +
                ", name_zh='" + name_zh + '\'' +
                ", name_zht='" + name_zht + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public MatchTeams setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * An unset logo comes back as an empty string, so callers test for emptiness rather than null.
     */
    public String getLogo() {
        return null == logo ? "" : logo;
    }

    public MatchTeams setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getMatchevent_id() {
        return matchevent_id;
    }

    public MatchTeams setMatchevent_id(int matchevent_id) {
        this.matchevent_id = matchevent_id;
        return this;
    }

    public String getName_en() {
        return null == name_en ? "" : name_en;
    }

    public MatchTeams setName_en(String name_en) {
        this.name_en = name_en;
        return this;
    }

    public String getName_zh() {
        return null == name_zh ? "" : name_zh;
    }

    public MatchTeams setName_zh(String name_zh) {
        this.name_zh = name_zh;
        return this;
    }

    public String getName_zht() {
        return null == name_zht ? "" : name_zht;
    }

    public MatchTeams setName_zht(String name_zht) {
        this.name_zht = name_zht;
        return this;
    }
}
