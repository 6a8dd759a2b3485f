/*
 * Carries one chat message as a mutable bean, with sender, gift, vip and vote fields plus an
 * optional RedpacketBean and a Duser list, each set through a setter that returns this for
 * chaining. String getters map null to an empty string, the Duser getter maps null to a new empty
 * list, and getVote maps null to a new ChatBoxVoteBean, so those readers never see null.
 * getRedpacket returns the field as stored and may return null. The int fields, including c and
 * err, start at zero and carry no meaning inside this class beyond being stored.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatBean implements Serializable {

    /**
     * Nested vote data; left null until setVote is called, and getVote hides that null behind a
     * fresh empty ChatBoxVoteBean.
     */
    private ChatBoxVoteBean vote;
	private String Who;
    private String anchorName;
    private String  heat;
    private String  game;
    private int err;
    private int price;
    private int giftnum;
    private int giftId;
    private int gold;
    private int vip;
    private int viplevel;
    private int c;
    private String uid;
    private String token;
    private String msg;
    private String iconurl;
    private String nickname;
    private String name;
	/**
	 * Stays null until setRedpacket is called, and no getter replaces that null.
	 */
	private RedpacketBean redpacket;
    private List<String> Duser;

    private boolean selected;
    private String h5_svga;

    /**
     * Reads raw fields, so unset strings print as null rather than the empty strings the getters
     * give. The vote field prints through ChatBoxVoteBean.toString, which lists its title, times,
     * id, options and replies.
     */
    @Override
    public String toString() {
        return "ChatBean{" +
                "c=" + c +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", msg='" + msg + '\'' +
                ", gold=" + gold +
                ", nickname='" + nickname + '\'' +
                ", viplevel=" + viplevel +
                ", vip=" + vip +
                ", iconurl='" + iconurl + '\'' +
                ", giftnum=" + giftnum +
                ", name='" + name + '\'' +
                ", heat='" + heat + '\'' +
                ", game='" + game + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", Who='" + Who + '\'' +
                ", giftId=" + giftId +
                ", selected=" + selected +
                ", price=" + price +
                ", err=" + err +
                ", h5_svga='" + h5_svga + '\'' +
                ", vote=" + vote +
                ", redpacket=" + redpacket +
                ", Duser=" + Duser +
                '}';
    }

    /**
     * Unlike the other reference getters, this one has no null fallback, so callers must check the
     * result before using it.
     */
    public RedpacketBean getRedpacket() {
        return redpacket;
    }

    public ChatBean setRedpacket(RedpacketBean redpacket) {
        this.redpacket = redpacket;
        return this;
    }

    /**
     * When Duser is unset, each call returns a new empty list, so adding to it changes nothing;
     * set a list first to make additions stick.
     */
    public List<String> getDuser() {
        return Duser == null ? new ArrayList<>() : Duser;
    }

    public ChatBean setDuser(List<String> duser) {
        Duser = duser;
        return this;
    }


    /**
     * Each call on an unset vote makes a new ChatBoxVoteBean, so setters chained on that result
     * are lost; for example, getVote().setTitle(x) followed by getVote().getTitle() gives an empty
     * string until setVote stores an instance.
     */
    public ChatBoxVoteBean getVote() {
        return vote == null ? new ChatBoxVoteBean() : vote;
    }

    public ChatBean setVote(ChatBoxVoteBean vote) {
        this.vote = vote;
        return this;
    }

    public String getHeat() {
        return heat == null ? "" : heat;
    }

    public ChatBean setHeat(String heat) {
        this.heat = heat;
        return this;
    }

    public String getH5_svga() {
        return h5_svga == null ? "" : h5_svga;
    }

    public ChatBean setH5_svga(String h5_svga) {
        this.h5_svga = h5_svga;
        return this;
    }

    public String getWho() {
        return Who == null ? "" : Who;
    }

    public ChatBean setWho(String who) {
        Who = who;
        return this;
    }

    public int getErr() {
        return err;
    }

    public ChatBean setErr(int err) {
        this.err = err;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public ChatBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getGame() {
        return game == null ? "" : game;
    }

    public ChatBean setGame(String game) {
        this.game = game;
        return this;
    }

    public String getAnchorName() {
        return anchorName == null ? "" : anchorName;
    }

    public ChatBean setAnchorName(String anchorName) {
        this.anchorName = anchorName;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public ChatBean setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public ChatBean setGiftnum(int giftnum) {
        this.giftnum = giftnum;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public ChatBean setName(String name) {
        this.name = name;
        return this;
    }

    public int getGiftId() {
        return giftId;
    }

    public ChatBean setGiftId(int giftId) {
        this.giftId = giftId;
        return this;
    }

    public int getGold() {
        return gold;
    }

    public ChatBean setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public ChatBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public int getViplevel() {
        return viplevel;
    }

    public ChatBean setViplevel(int viplevel) {
        this.viplevel = viplevel;
        return this;
    }

    public int getVip() {
        return vip;
    }

    public ChatBean setVip(int vip) {
        this.vip = vip;
        return this;
    }

    public String getIconurl() {
        return iconurl == null ? "" : iconurl;
    }

    public ChatBean setIconurl(String iconurl) {
        this.iconurl = iconurl;
        return this;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public ChatBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getC() {
        return c;
    }

    public ChatBean setC(int c) {
        this.c = c;
        return this;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public ChatBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public ChatBean setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
