/*
 * Holds one user's id, nickname and icon strings plus two boolean flags. The string getters return
 * "" for null, the flags read false until set, and every setter returns this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class StandUserBean implements Serializable {
    private String Uid, Nickname, Iconurl;
    /**
     * disFlag and first are independent; setting one never changes the other, and both start as
     * false.
     */
    private boolean disFlag,first;

    public boolean isFirst() {
        return first;
    }

    public StandUserBean setFirst(boolean first) {
        this.first = first;
        return this;
    }

    public boolean isDisFlag() {
        return disFlag;
    }

    public StandUserBean setDisFlag(boolean disFlag) {
        this.disFlag = disFlag;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public StandUserBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public StandUserBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public StandUserBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }
}
