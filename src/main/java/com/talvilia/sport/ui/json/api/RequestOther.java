/*
 * Gathers, in one mutable holder, the string, int and boolean values used by many different
 * requests, so a caller sets only the few it needs and leaves the rest at their defaults. Every
 * setter returns this so calls chain. Every string getter except getVerify returns "" in place of
 * null. Ints and booleans start at 0 and false, except loginmode, which starts at 1. Fields are
 * declared in several places through the class, but Java gives each one the same default wherever
 * it sits.
 */
package com.talvilia.sport.ui.json.api;

import com.google.gson.annotations.SerializedName;

public class RequestOther {
    private String userid;
    private String mobile;
    private String pwd;
    private String uid;

    /**
     * Starts at 1 rather than 0, so a request that never calls setLoginmode still carries 1 in
     * this field.
     */
    private int loginmode = 1;

    private String code;

    private String un;
    private String old;
    /**
     * newpwd is a separate field from pwd2, with its own accessors, so setting one leaves the
     * other unset.
     */
    private String newpwd;
    /**
     * Gson writes and reads this field under the JSON key "new" instead of its Java name pwd2;
     * since new cannot be a Java identifier, the annotation is how the field reaches that key,
     * while getPwd2 and setPwd2 keep the Java name.
     */
    @SerializedName("new")
    private String pwd2;
    private int flag;
    private String verify;

    private String phone;

    private String yqcode;

    /**
     * id is a string in this class, while RequestHt and RequestEsport keep their id as an int, so
     * values are not interchangeable between them without conversion.
     */
    private String id;

    private int usrc;

    private String nick;
    private String avatar;

    private String yzcode;


    private String game;
    private String mark;

    private String mac;

    private int aitype;
    private int propid;

    private String rn;
    private String in;
    private String m;
    private String c;
    private String name;

    /**
     * Sourcetype here starts at 0 because it has no initializer; the field itself is declared just
     * below these accessors.
     */
    public int getSourcetype() {
        return Sourcetype;
    }

    public RequestOther setSourcetype(int sourcetype) {
        Sourcetype = sourcetype;
        return this;
    }

    private int Sourcetype;
    private String Version;


    public String getVersion() {
        return Version != null ? Version : "";
    }

    public RequestOther setVersion(String version) {
        Version = version;
        return this;
    }

    public int getUseticket() {
        return Useticket;
    }

    public RequestOther setUseticket(int useticket) {
        Useticket = useticket;
        return this;
    }

    /**
     * Useticket starts at 0, so a request built without setUseticket carries 0 for it.
     */
    private int Useticket;


    private int size_a;
    public int getSize_a() {
        return size_a;
    }

    public RequestOther setSize_a(int size_a) {
        this.size_a = size_a;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public RequestOther setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    private int handle;

    public int getHandle() {
        return handle;
    }

    public String getUserid() {
        return userid != null ? userid : "";
    }

    public RequestOther setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public RequestOther setHandle(int handle) {
        this.handle = handle;
        return this;
    }

    /**
     * pac defaults to null, which getPac reports as "".
     */
    private String pac;

    public String getPac() {
        return pac != null ? pac : "";
    }

    public RequestOther setPac(String pac) {
        this.pac = pac;
        return this;
    }

    /**
     * Defaults to false. The getter is named isyouke() and the setter setIsyouke, so search for
     * both spellings when changing it.
     */
    private boolean isyouke;

    public boolean isyouke() {
        return isyouke;
    }

    public RequestOther setIsyouke(boolean isyouke) {
        this.isyouke = isyouke;
        return this;
    }

    /**
     * brand and phonetype default to null; their getters report "" so callers can concatenate or
     * compare without a null check.
     */
    private String brand;
    private String phonetype;

    public String getBrand() {
        return brand != null ? brand : "";
    }

    public RequestOther setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getPhonetype() {
        return phonetype != null ? phonetype : "";
    }

    public RequestOther setPhonetype(String phonetype) {
        this.phonetype = phonetype;
        return this;
    }

    public String getFrom() {
        return from != null ? from : "";
    }

    public RequestOther setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * from is declared after its accessors, which Java allows for members in any order; getFrom
     * still falls back to "" when the field is null.
     */
    private String from;

    public String getId() {
        return id != null ? id : "";
    }

    public RequestOther setId(String id) {
        this.id = id;
        return this;
    }

    public String getNick() {
        return nick != null ? nick : "";
    }

    public RequestOther setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getAvatar() {
        return avatar != null ? avatar : "";
    }

    public RequestOther setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNewpwd() {
        return newpwd != null ? newpwd : "";
    }

    public RequestOther setNewpwd(String newpwd) {
        this.newpwd = newpwd;
        return this;
    }

    public int getUsrc() {
        return usrc;
    }

    public String getYzcode() {
        return yzcode != null ? yzcode : "";
    }

    public RequestOther setYzcode(String yzcode) {
        this.yzcode = yzcode;
        return this;
    }

    public String getGame() {
        return game != null ? game : "";
    }

    public RequestOther setGame(String game) {
        this.game = game;
        return this;
    }

    public String getMark() {
        return mark != null ? mark : "";
    }

    public RequestOther setMark(String mark) {
        this.mark = mark;
        return this;
    }

    public RequestOther setUsrc(int usrc) {
        this.usrc = usrc;
        return this;
    }

    public String getYqcode() {
        return yqcode != null ? yqcode : "";
    }

    public RequestOther setYqcode(String yqcode) {
        this.yqcode = yqcode;
        return this;
    }

    public String getMac() {
        return mac != null ? mac : "";
    }

    public RequestOther setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public int getAitype() {
        return aitype;
    }

    public RequestOther setAitype(int aitype) {
        this.aitype = aitype;
        return this;
    }

    public int getPropid() {
        return propid;
    }

    public RequestOther setPropid(int propid) {
        this.propid = propid;
        return this;
    }

    public String getRn() {
        return rn != null ? rn : "";
    }

    public RequestOther setRn(String rn) {
        this.rn = rn;
        return this;
    }

    public String getIn() {
        return in != null ? in : "";
    }

    public RequestOther setIn(String in) {
        this.in = in;
        return this;
    }

    public String getM() {
        return m != null ? m : "";
    }

    public RequestOther setM(String m) {
        this.m = m;
        return this;
    }

    public String getC() {
        return c != null ? c : "";
    }

    public RequestOther setC(String c) {
        this.c = c;
        return this;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public RequestOther setName(String name) {
        this.name = name;
        return this;
    }

    public String getOld() {
        return old != null ? old : "";
    }

    public RequestOther setOld(String old) {
        this.old = old;
        return this;
    }

    public String getPwd2() {
        return pwd2 != null ? pwd2 : "";
    }

    /**
     * Stores only pwd2, leaving newpwd and pwd untouched; the value travels under the "new" key
     * noted on the field.
     */
    public RequestOther setPwd2(String pwd2) {
        this.pwd2 = pwd2;

        return this;
    }

    /**
     * Returns the field as is, the only string getter in this class without the null-to-""
     * fallback, so callers see null when verify was never set.
     */
    public String getVerify() {
        return verify;
    }

    public RequestOther setVerify(String verify) {
        this.verify = verify;
        return this;
    }

    public String getPhone() {
        return phone != null ? phone : "";
    }

    public RequestOther setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * matchid is a string here, so ids are passed as text, and getMatchid gives "" when it is
     * unset.
     */
    private int style;
    private String matchid;

    public int getStyle() {
        return style;
    }

    public RequestOther setStyle(int style) {
        this.style = style;
        return this;
    }

    public String getMatchid() {
        return matchid != null ? matchid : "";
    }

    public RequestOther setMatchid(String matchid) {
        this.matchid = matchid;
        return this;
    }

    /**
     * del defaults to false and date to null, which getDate reports as "".
     */
    private boolean del;
    private String date;

    public boolean isDel() {
        return del;
    }

    public RequestOther setDel(boolean del) {
        this.del = del;
        return this;
    }

    public String getDate() {
        return date != null ? date : "";
    }

    public RequestOther setDate(String date) {
        this.date = date;
        return this;
    }

    /**
     * refresh_token keeps its underscore in both the field and accessor names, and
     * getRefresh_token returns "" when the field is null.
     */
    private String refresh_token;

    public String getRefresh_token() {
        return refresh_token != null ? refresh_token : "";
    }

    public RequestOther setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
        return this;
    }

    public String getUid() {
        return uid != null ? uid : "";
    }

    public RequestOther setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getCode() {
        return code != null ? code : "";
    }

    public RequestOther setCode(String code) {
        this.code = code;
        return this;
    }

    public String getUn() {
        return un != null ? un : "";
    }

    public RequestOther setUn(String un) {
        this.un = un;
        return this;
    }

    /**
     * Returns the stored password string unchanged apart from the null-to-"" fallback; no hashing
     * or trimming happens here.
     */
    public String getPwd() {
        return pwd != null ? pwd : "";
    }

    public RequestOther setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getMobile() {
        return mobile != null ? mobile : "";
    }

    public RequestOther setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public int getLoginmode() {
        return loginmode;
    }

    public RequestOther setLoginmode(int loginmode) {
        this.loginmode = loginmode;
        return this;
    }
}
