/*
 * Holds one vote record as a mutable bean: scalar fields, a list of OptionBean entries and a list
 * of VoteReplyBean entries, each set through a setter that returns this so calls can be chained.
 * String getters turn an unset field into an empty string, and list getters turn an unset list
 * into a new empty list, so readers never get null from them. The int and long fields start at
 * zero. Nothing ties the fields together, so any relation between Createt, Timenow, Expire and
 * daojishi is left to callers.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoxVoteBean implements Serializable {

    /**
     * Prints only Id, Title, Createt, Timenow and Expire, reading the raw fields, so an unset
     * Title shows as null here although getTitle would return an empty string.
     */
    @Override
    public String toString() {
        return "BoxVoteBean{" +
                "Id=" + Id +
                ", Title='" + Title + '\'' +
                ", Createt=" + Createt +
                ", Timenow=" + Timenow +
                ", Expire=" + Expire +
                '}';
    }

    private String Nickname;

    private String Iconurl;
    private int Id;
    private String Uid;
    private String Boxid;
    private String Title;
    private int Createt;
    private int Expire;
    private int Namiid;
    private int Optioncount;
    private int Timenow;
    private List<OptionBean> Option;
    private List<VoteReplyBean> List;

    /**
     * Kept as a long while the other numeric fields are int; it starts at zero and is only stored
     * and returned.
     */
    private long daojishi;

    public long getDaojishi() {
        return daojishi;
    }

    public BoxVoteBean setDaojishi(long daojishi) {
        this.daojishi = daojishi;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public BoxVoteBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public BoxVoteBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public int getId() {
        return Id;
    }

    public BoxVoteBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public BoxVoteBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public BoxVoteBean setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public BoxVoteBean setTitle(String title) {
        Title = title;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public BoxVoteBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getExpire() {
        return Expire;
    }

    public BoxVoteBean setExpire(int expire) {
        Expire = expire;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public BoxVoteBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public int getOptioncount() {
        return Optioncount;
    }

    public BoxVoteBean setOptioncount(int optioncount) {
        Optioncount = optioncount;
        return this;
    }

    public int getTimenow() {
        return Timenow;
    }

    public BoxVoteBean setTimenow(int timenow) {
        Timenow = timenow;
        return this;
    }

    /**
     * When Option is unset, a fresh empty list is returned on every call, so items added to it are
     * lost; store a list with setOption first.
     */
    public List<OptionBean> getOption() {
        return Option != null ? Option : new ArrayList<>();
    }

    public BoxVoteBean setOption(List<OptionBean> option) {
        Option = option;
        return this;
    }

    public List<VoteReplyBean> getList() {
        return List != null ? List : new ArrayList<>();
    }

    public BoxVoteBean setList(List<VoteReplyBean> list) {
        List = list;
        return this;
    }

    /**
     * Inner, non-static class, so each OptionBean is bound to an enclosing BoxVoteBean instance.
     * Count is held as a String, and both getters map null to an empty string.
     */
    public class OptionBean implements Serializable{

        private String Value;
        private String Count;

        public String getValue() {
            return Value == null ? "" : Value;
        }

        public OptionBean setValue(String value) {
            Value = value;
            return this;
        }

        public String getCount() {
            return Count == null ? "" : Count;
        }

        public OptionBean setCount(String count) {
            Count = count;
            return this;
        }
    }
}
