/*
 * Holds one record of three ints (Id, Style, Createt) and six strings as a serializable value
 * object. Setters store values as given and return this for chaining. String getters replace null
 * with "", while toString prints the raw fields, so unset strings appear there as null.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class FeedBackRecordBean implements Serializable {


    private int Id;
    private String Uid;
    private int Style;
    private String Title;
    private String Txt;
    private String Img;
    private String Contact;
    private String Reply;
    /**
     * Like Id and Style, this defaults to 0 until set. The int type limits it to roughly plus or
     * minus 2.1 billion, and the setter takes no long.
     */
    private int Createt;

    /**
     * Quotes the string fields and prints them raw, so a record with only Id=5 set prints Id=5,
     * Uid='null', Style=0, and so on through Createt=0.
     */
    @Override
    public String toString() {
        return "FeedBackRecordBean{" +
                "Id=" + Id +
                ", Uid='" + Uid + '\'' +
                ", Style=" + Style +
                ", Title='" + Title + '\'' +
                ", Txt='" + Txt + '\'' +
                ", Img='" + Img + '\'' +
                ", Contact='" + Contact + '\'' +
                ", Reply='" + Reply + '\'' +
                ", Createt=" + Createt +
                '}';
    }

    public int getId() {
        return Id;
    }

    public FeedBackRecordBean setId(int Id) {
        this.Id = Id;
        return this;
    }

    public String getUid() {
        // Each string getter maps null to "", so callers can use the result without checking for
        // null.
        return Uid == null ? "" : Uid;
    }

    public FeedBackRecordBean setUid(String Uid) {
        this.Uid = Uid;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public FeedBackRecordBean setStyle(int Style) {
        this.Style = Style;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public FeedBackRecordBean setTitle(String Title) {
        this.Title = Title;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public FeedBackRecordBean setTxt(String Txt) {
        this.Txt = Txt;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public FeedBackRecordBean setImg(String Img) {
        this.Img = Img;
        return this;
    }

    public String getContact() {
        return Contact == null ? "" : Contact;
    }

    public FeedBackRecordBean setContact(String Contact) {
        this.Contact = Contact;
        return this;
    }

    public String getReply() {
        // Reply reads as "" both when it was never set and when it was set to empty.
        return Reply == null ? "" : Reply;
    }

    public FeedBackRecordBean setReply(String Reply) {
        this.Reply = Reply;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public FeedBackRecordBean setCreatet(int Createt) {
        this.Createt = Createt;
        return this;
    }
}
