/*
 * Models a news item that can also hold child items. Lower-case fields carry title, img, src,
 * createt, readnum, two detail lists and a flag. Capitalised fields carry text, type, source,
 * author, category and a nested list of NewsBean in Texts, plus a bill flag and a colour. String
 * getters map null to an empty string and list getters map null to a new empty ArrayList, so
 * readers can iterate without null checks. Setters return the bean for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsBean implements Serializable {
    private String title;
    private String img;
    private String src;
    private int createt;
    private int readnum;

    private List<String> detailPag;
    private List<String> detailImg;
    private boolean flag;

    private String Text;
    private int Type;
    private String Source;
    private String Author;
    private String Category;
    /**
     * Texts lets one bean hold child beans of the same type, forming a tree; toString descends
     * into it through the list's own toString.
     */
    private List<NewsBean> Texts;
    /**
     * Read through is_bill(), which keeps the field name instead of the isX form that isFlag uses;
     * the flag and bill_color stay false and 0 until set.
     */
    private boolean is_bill;
    private int bill_color;

    /**
     * Recurses through Texts, so a deep tree of child items yields a long string; unset strings
     * and lists print as null.
     */
    @Override
    public String toString() {
        return "NewsBean{" +
                "title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", src='" + src + '\'' +
                ", createt=" + createt +
                ", readnum=" + readnum +
                ", detailPag=" + detailPag +
                ", detailImg=" + detailImg +
                ", flag=" + flag +
                ", Text='" + Text + '\'' +
                ", Type=" + Type +
                ", Source='" + Source + '\'' +
                ", Author='" + Author + '\'' +
                ", Category='" + Category + '\'' +
                ", Texts=" + Texts +
                ", is_bill=" + is_bill +
                ", bill_color=" + bill_color +
                '}';
    }

    public int getBill_color() {
        return bill_color;
    }

    public NewsBean setBill_color(int bill_color) {
        this.bill_color = bill_color;
        return this;
    }

    public boolean is_bill() {
        return is_bill;
    }

    public NewsBean setIs_bill(boolean is_bill) {
        this.is_bill = is_bill;
        return this;
    }

    public String getText() {
        return null == Text ? "" : Text;
    }

    public NewsBean setText(String text) {
        Text = text;
        return this;
    }

    public int getType() {
        return Type;
    }

    public NewsBean setType(int type) {
        Type = type;
        return this;
    }

    public String getSource() {
        return null == Source ? "" : Source;
    }

    public NewsBean setSource(String source) {
        Source = source;
        return this;
    }

    public String getAuthor() {
        return null == Author ? "" : Author;
    }

    public NewsBean setAuthor(String author) {
        Author = author;
        return this;
    }

    public String getCategory() {
        return null == Category ? "" : Category;
    }

    public NewsBean setCategory(String category) {
        Category = category;
        return this;
    }

    /**
     * When Texts is unset, returns a new empty list on each call, so adding to that list does not
     * attach children; store a list with setTexts first.
     */
    public List<NewsBean> getTexts() {
        return null == Texts ? new ArrayList<>() : Texts;
    }

    public NewsBean setTexts(List<NewsBean> texts) {
        Texts = texts;
        return this;
    }

    public int getCreatet() {
        return createt;
    }

    public NewsBean setCreatet(int createt) {
        this.createt = createt;
        return this;
    }

    public int getReadnum() {
        return readnum;
    }

    public NewsBean setReadnum(int readnum) {
        this.readnum = readnum;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public NewsBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public String getTitle() {
        return null == title ? "" : title;
    }

    public NewsBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getImg() {
        return null == img ? "" : img;
    }

    public NewsBean setImg(String img) {
        this.img = img;
        return this;
    }

    public String getSrc() {
        return null == src ? "" : src;
    }

    public NewsBean setSrc(String src) {
        this.src = src;
        return this;
    }

    /**
     * Same fallback as getTexts: a null detailPag gives a fresh empty list that is not kept.
     */
    public List<String> getDetailPag() {
        return null == detailPag ? new ArrayList<>() : detailPag;
    }

    public NewsBean setDetailPag(List<String> detailPag) {
        this.detailPag = detailPag;
        return this;
    }

    /**
     * Mirrors getDetailPag for detailImg.
     */
    public List<String> getDetailImg() {
        return null == detailImg ? new ArrayList<>() : detailImg;
    }

    public NewsBean setDetailImg(List<String> detailImg) {
        this.detailImg = detailImg;
        return this;
    }
}
