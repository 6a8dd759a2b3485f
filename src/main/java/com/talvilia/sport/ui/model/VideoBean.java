/*
 * Holds one video entry: Title, Titleimg, Src, Url and share_url strings, Createt and Uid strings,
 * Comment and Zannum counts, a Heng value, and zaned and flag booleans. Getters return "" for null
 * strings, and setters return this for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class VideoBean implements Serializable {

    private int Id;
    private String Title;
    private String Titleimg;
    private String Src;
    private String Url;
    /**
     * A String here, unlike the int Createt of SubjectTalkBean, so it is returned as stored, with
     * "" for null and no numeric conversion.
     */
    private String Createt;
    private String Uid;
    private int Comment;
    private int Zannum;
    /**
     * Starts at 1 rather than 0, so getHeng returns 1 on a new instance until setHeng changes it.
     */
    private int Heng = 1;
    /**
     * Defaults to false, and setZaned is its only writer. Zannum is not adjusted when this
     * changes.
     */
    private boolean zaned;
    private String share_url;
    private boolean flag;

    @Override
    public String toString() {
        // Reads the fields directly, so null strings print as null rather than the "" the getters
        // give.
        return "VideoBean{" +
                "Id=" + Id +
                ", Title='" + Title + '\'' +
                ", Titleimg='" + Titleimg + '\'' +
                ", Src='" + Src + '\'' +
                ", Url='" + Url + '\'' +
                ", Createt='" + Createt + '\'' +
                ", Uid='" + Uid + '\'' +
                ", Comment=" + Comment +
                ", Zannum=" + Zannum +
                ", Heng=" + Heng +
                ", zaned=" + zaned +
                ", share_url='" + share_url + '\'' +
                ", flag=" + flag +
                '}';
    }

    public boolean isFlag() {
        return flag;
    }

    public VideoBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public String getShare_url() {
        return share_url == null ? "" : share_url;
    }

    public VideoBean setShare_url(String share_url) {
        this.share_url = share_url;
        return this;
    }

    public boolean isZaned() {
        return zaned;
    }

    public VideoBean setZaned(boolean zaned) {
        this.zaned = zaned;
        return this;
    }

    public int getZannum() {
        return Zannum;
    }

    public VideoBean setZannum(int zannum) {
        Zannum = zannum;
        return this;
    }

    public int getComment() {
        return Comment;
    }

    public VideoBean setComment(int comment) {
        Comment = comment;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public VideoBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getHeng() {
        return Heng;
    }

    public VideoBean setHeng(int heng) {
        Heng = heng;
        return this;
    }

    public int getId() {
        return Id;
    }

    public VideoBean setId(int id) {
        Id = id;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public VideoBean setTitle(String title) {
        Title = title;
        return this;
    }

    public String getTitleimg() {
        return Titleimg == null ? "" : Titleimg;
    }

    public VideoBean setTitleimg(String titleimg) {
        Titleimg = titleimg;
        return this;
    }

    public String getSrc() {
        return Src == null ? "" : Src;
    }

    public VideoBean setSrc(String src) {
        Src = src;
        return this;
    }

    public String getUrl() {
        return Url == null ? "" : Url;
    }

    public VideoBean setUrl(String url) {
        Url = url;
        return this;
    }

    public String getCreatet() {
        return Createt == null ? "" : Createt;
    }

    public VideoBean setCreatet(String createt) {
        Createt = createt;
        return this;
    }
}
