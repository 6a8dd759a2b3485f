/*
 * Holds vote data carried inside a ChatBean: a title, the Createt, Expire and Voteid ints, options
 * as plain strings and replies as VoteReplyBean entries. Getters map null strings to empty strings
 * and null lists to new empty lists, and setters return this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatBoxVoteBean implements Serializable {

    /**
     * The field is named List like its type; the field name and the java.util.List type coexist in
     * this class because Java resolves them in different contexts.
     */
    private List<VoteReplyBean> List;
    private String Title;
    private int Createt;
    private int Expire;
    private int Voteid;
    private List<String> Option;

    @Override
    public String toString() {
        return "ChatBoxVoteBean{" +
                "Title='" + Title + '\'' +
                ", Createt=" + Createt +
                ", Expire=" + Expire +
                ", Voteid=" + Voteid +
                ", Option=" + Option +
                ", List=" + List +
                '}';
    }

    public List<VoteReplyBean> getList() {
        return List == null ? new ArrayList<>() : List;
    }

    public ChatBoxVoteBean setList(List<VoteReplyBean> list) {
        List = list;
        return this;
    }

    public int getVoteid() {
        return Voteid;
    }

    public ChatBoxVoteBean setVoteid(int voteid) {
        Voteid = voteid;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public ChatBoxVoteBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getExpire() {
        return Expire;
    }

    public ChatBoxVoteBean setExpire(int expire) {
        Expire = expire;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public ChatBoxVoteBean setTitle(String title) {
        Title = title;
        return this;
    }

    /**
     * Options are plain strings here, while BoxVoteBean keeps OptionBean objects that each hold a
     * value and a count.
     */
    public List<String> getOption() {
        return Option == null ? new ArrayList<>() : Option;
    }

    public ChatBoxVoteBean setOption(List<String> option) {
        Option = option;
        return this;
    }
}
