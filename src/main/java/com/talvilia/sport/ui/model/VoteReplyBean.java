/*
 * Holds one reply record as plain fields with chained setters, so it can be passed around the UI
 * layer and serialized. String getters turn a null field into an empty string, while int fields
 * read as 0 until they are set. Each setter stores its argument unchanged and returns the same
 * instance, so calls can be chained in any order.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class VoteReplyBean  implements Serializable {
    /**
     * String fields may still hold null after a setter call; only the getters hide that.
     */
    private String Uid;
    private String Nickname;
    private int Voteid;
    private int Namiid;
    private String Option;
    private int Optionindex;
    private String Txt;
    private int Id;
    private int Createt;

    @Override
    public String toString() {
        return "VoteReplyBean{" +
                "Uid='" + Uid + '\'' +
                ", Nickname='" + Nickname + '\'' +
                ", Voteid=" + Voteid +
                ", Namiid=" + Namiid +
                ", Option='" + Option + '\'' +
                ", Optionindex=" + Optionindex +
                ", Txt='" + Txt + '\'' +
                ", Id=" + Id +
                ", Createt=" + Createt +
                '}';
    }

    public String getUid() {
        // For example, after setUid(null), getUid() returns an empty string rather than null.
        return Uid == null ? "" : Uid;
    }

    public VoteReplyBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public VoteReplyBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public int getVoteid() {
        return Voteid;
    }

    public VoteReplyBean setVoteid(int voteid) {
        Voteid = voteid;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public VoteReplyBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getOption() {
        return Option == null ? "" : Option;
    }

    public VoteReplyBean setOption(String option) {
        Option = option;
        return this;
    }

    public int getOptionindex() {
        return Optionindex;
    }

    public VoteReplyBean setOptionindex(int optionindex) {
        Optionindex = optionindex;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public VoteReplyBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getId() {
        return Id;
    }

    public VoteReplyBean setId(int id) {
        Id = id;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public VoteReplyBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }
}
