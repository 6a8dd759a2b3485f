/*
 * Holds a code, a message and a game URL with chained setters. The two string getters return an
 * empty string in place of null, and Code reads 0 until it is set.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class YqkGameBean implements Serializable {
    private int Code;
    private String Msg;
    private String gameUrl;

    public int getCode() {
        return Code;
    }

    public YqkGameBean setCode(int code) {
        Code = code;
        return this;
    }

    public String getMsg() {
        return Msg == null ? "" : Msg;
    }

    public YqkGameBean setMsg(String msg) {
        Msg = msg;
        return this;
    }

    public String getGameUrl() {
        return gameUrl == null ? "" : gameUrl;
    }

    public YqkGameBean setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
        return this;
    }
}
