/*
 * Holds one entry of a post list as a plain serializable record of ints, strings and one boolean.
 * Each field has a getter and a setter, and every setter stores its argument and returns the same
 * instance, so calls chain, as in new SubjectTalkBean().setId(5).setTitle("t"). The string getters
 * turn a null field into an empty string, so callers can use the result without a null check. Int
 * fields read 0 and the flag reads false until set. No method reads more than one field, so
 * setters may be called in any order.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * 帖子列表Bean
 */
public class SubjectTalkBean implements Serializable {

    private int Id;
    private String Uid;
    private String Username;
    private int Vip;
    private String Avatar;
    private int Lv;
    private String Title;
    private String Txt;
    private String Img;
    private int Comment;
    private int Jing;
    private int Createt;
    private int Commentt;
    private int Ding;
    private int Dingt;
    private int Jingt;
    private int Clock;

    /**
     * The only boolean and the only lower-case field. Nothing here derives it from another value,
     * so it stays false until setFlag is called.
     */
    private boolean flag;

    public int getId() {
        return Id;
    }

    public SubjectTalkBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        // If setUid was never called or was given null, this returns "" while the field itself
        // stays null; a value that was set comes back unchanged.
        return Uid == null ? "" : Uid;
    }

    public SubjectTalkBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getUsername() {
        return Username == null ? "" : Username;
    }

    public SubjectTalkBean setUsername(String username) {
        Username = username;
        return this;
    }

    public String getAvatar() {
        return Avatar == null ? "" : Avatar;
    }

    public SubjectTalkBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public int getLv() {
        return Lv;
    }

    public SubjectTalkBean setLv(int lv) {
        Lv = lv;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public SubjectTalkBean setTitle(String title) {
        Title = title;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public SubjectTalkBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public SubjectTalkBean setImg(String img) {
        Img = img;
        return this;
    }

    public int getComment() {
        return Comment;
    }

    public SubjectTalkBean setComment(int comment) {
        Comment = comment;
        return this;
    }

    public int getJing() {
        return Jing;
    }

    public SubjectTalkBean setJing(int jing) {
        Jing = jing;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public SubjectTalkBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getCommentt() {
        return Commentt;
    }

    public SubjectTalkBean setCommentt(int commentt) {
        Commentt = commentt;
        return this;
    }

    public int getDing() {
        return Ding;
    }

    public SubjectTalkBean setDing(int ding) {
        Ding = ding;
        return this;
    }

    public int getDingt() {
        return Dingt;
    }

    public SubjectTalkBean setDingt(int dingt) {
        Dingt = dingt;
        return this;
    }

    public int getJingt() {
        return Jingt;
    }

    public SubjectTalkBean setJingt(int jingt) {
        Jingt = jingt;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Needs this.flag because the parameter has exactly the field's name; the upper-case fields
     * need no this, since their parameters differ in case.
     */
    public SubjectTalkBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public int getVip() {
        return Vip;
    }

    public SubjectTalkBean setVip(int vip) {
        Vip = vip;
        return this;
    }

    public int getClock() {
        return Clock;
    }

    public SubjectTalkBean setClock(int clock) {
        Clock = clock;
        return this;
    }
}
