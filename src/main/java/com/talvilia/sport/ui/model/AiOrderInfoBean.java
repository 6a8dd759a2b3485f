/*
 * Carries a matchid string, an int aitype and a game string. String getters return "" for unset
 * fields, and setters return this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class AiOrderInfoBean implements Serializable {

    private String matchid;
    /**
     * aitype defaults to 0 when it is never set.
     */
    private int aitype;
    private String game;

    public String getMatchid() {
        return matchid==null?"":matchid;
    }

    public AiOrderInfoBean setMatchid(String matchid) {
        this.matchid = matchid;
        return this;
    }

    public int getAitype() {
        return aitype;
    }

    public AiOrderInfoBean setAitype(int aitype) {
        this.aitype = aitype;
        return this;
    }

    public String getGame() {
        return game==null?"":game;
    }

    public AiOrderInfoBean setGame(String game) {
        this.game = game;
        return this;
    }
}
