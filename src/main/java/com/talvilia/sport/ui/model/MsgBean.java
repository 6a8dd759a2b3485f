/*
 * Holds one message record with two string identifiers, a title, body text, an integer t, a key
 * string and a version flag string. Every string getter returns an empty string when its field is
 * unset, and the setters return the bean for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class MsgBean implements Serializable {

    /**
     * title : 公告
     * txt : dsahfgsadfysdafhgdsachjfsghfdsfgsdafkdsshdfkjsfhds
     * t : 0
     * sp_key : Notice_Header
     */

    private String _id;
    /**
     * id is kept separately from _id. Both are strings with their own getter and setter, so
     * populating one leaves the other reading as empty.
     */
    private String id;
    private String title;
    private String txt;
    /**
     * A plain int read by getT; it defaults to 0 when unset.
     */
    private int t;
    private String sp_key;
    private String flag_version;

    /**
     * Prints the raw fields, so unset strings appear as null.
     */
    @Override
    public String toString() {
        return "MsgBean{" +
                "_id='" + _id + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", txt='" + txt + '\'' +
                ", t=" + t +
                ", sp_key='" + sp_key + '\'' +
                '}';
    }

    public String getFlag_version() {
        return null == flag_version ? "" : flag_version;
    }

    public MsgBean setFlag_version(String flag_version) {
        this.flag_version = flag_version;
        return this;
    }

    public String get_id() {
        return null == _id ? "" : _id;
    }

    public MsgBean set_id(String _id) {
        this._id = _id;
        return this;
    }

    public String getId() {
        return null == id ? "" : id;
    }

    public MsgBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return null == title ? "" : title;
    }

    public MsgBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTxt() {
        return null == txt ? "" : txt;
    }

    public MsgBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    public int getT() {
        return t;
    }

    public MsgBean setT(int t) {
        this.t = t;
        return this;
    }

    public String getSp_key() {
        return null == sp_key ? "" : sp_key;
    }

    public MsgBean setSp_key(String sp_key) {
        this.sp_key = sp_key;
        return this;
    }
}
