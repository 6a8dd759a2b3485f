/*
 * Carries the values of one chat request in a mutable holder. Each setter stores its argument and
 * returns this, so a request can be built in one chained expression. Each String getter turns an
 * unset (null) field into "", and the int getter returns 0 until it is set.
 */
package com.talvilia.sport.ui.json.api;

public class RequestChatJubao {
    private String Srcuid;
    private String Jubaotxt;
    private String Dstuid;
    private String Dstid;
    private String Msg;
    private int Chatfrom;

    /**
     * Reads the fields directly rather than through the getters, so an unset string prints as
     * 'null' (for example Msg='null') instead of the empty string the getters return.
     */
    @Override
    public String toString() {
        return "RequestChatJubao{" +
                "Srcuid='" + Srcuid + '\'' +
                ", Jubaotxt='" + Jubaotxt + '\'' +
                ", Dstuid='" + Dstuid + '\'' +
                ", Dstid='" + Dstid + '\'' +
                ", Msg='" + Msg + '\'' +
                ", Chatfrom=" + Chatfrom +
                '}';
    }

    public String getSrcuid() {
        return Srcuid==null?"":Srcuid;
    }

    public RequestChatJubao setSrcuid(String srcuid) {
        Srcuid = srcuid;
        return this;
    }

    public String getJubaotxt() {
        return Jubaotxt==null?"":Jubaotxt;
    }

    public RequestChatJubao setJubaotxt(String jubaotxt) {
        Jubaotxt = jubaotxt;
        return this;
    }

    public String getDstuid() {
        return Dstuid==null?"":Dstuid;
    }

    public RequestChatJubao setDstuid(String dstuid) {
        Dstuid = dstuid;
        return this;
    }

    public String getDstid() {
        return Dstid==null?"":Dstid;
    }

    public RequestChatJubao setDstid(String dstid) {
        Dstid = dstid;
        return this;
    }

    public String getMsg() {
        return Msg==null?"":Msg;
    }

    public RequestChatJubao setMsg(String msg) {
        Msg = msg;
        return this;
    }

    public int getChatfrom() {
        return Chatfrom;
    }

    public RequestChatJubao setChatfrom(int chatfrom) {
        Chatfrom = chatfrom;
        return this;
    }
}
