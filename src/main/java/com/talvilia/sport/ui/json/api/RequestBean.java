/*
 * Collects request parameters for many different calls in one Serializable bean. Each caller sets
 * only the fields its call needs, through setters that return this for chaining. Every field
 * starts at its Java default except loginmode, which the constructor sets to 1. Most String
 * getters return "" for null; getVerify is the exception and returns the raw value. The pwd2 field
 * carries a Gson @SerializedName of "new", which is a reserved word that cannot be a Java field
 * name, so under Gson it is written and read under that key.
 */
package com.talvilia.sport.ui.json.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reads fields directly, so each JSON key is the field name. Renaming a field changes the
 * request even if its getter keeps its name.
 */
public class RequestBean implements Serializable {
    private String m;
    private String c;
    /**
     * 令牌 To
     */
    private String uid;
    /**
     * 手机号 To
     */
    private String phone;
    /**
     * 手机号获取短信验证码
     */
    private String game;
    /**
     * 检测验证码 To
     */
    private String code;
    /**
     * 验证码
     */
    private String yzcode;
    /**
     * 手机号 To
     */
    private String mobile;
    /**
     * 邀请码
     */
    private String yqcode;
    /**
     * 名字
     */
    private String nick;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 设备唯一标识
     */
    private String mac;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 手机型号
     */
    private String phonetype;
    /**
     * 渠道来源
     */
    private String from;
    /**
     * 标记号码
     */
    private String mark;
    /**
     * 是否游客登录
     */
    private boolean isyouke;

    /**
     * Int fields such as style, propid and size_a default to 0, so a getter cannot tell an unset
     * value from an explicit 0.
     */
    private int style;
    /**
     * 修改密码 To
     */
    private String pwd;
    /**
     * 修改密码 To
     */
    private String old;
    /**
     * 修改密码 To
     */
    @SerializedName("new")
    private String pwd2;
    /**
     * 1 账户密码登录（普通登录） 3手机验证码登录（短信登录） 2 第三方登录 4 快速登录
     */
    private int loginmode;
    /**
     * 修改上传第三方 To
     */
    private String id;
    /**
     * 账号
     */
    private String un;
    /**
     * 修改昵称 To
     */
    private String name;
    /**
     * 修改上传第三方 To
     */
    private String refresh_token;
    /**
     * 请求预测筛选日期 To
     */
    private String date;

    /**
     * 1 竞猜 2 资讯 3 直播 4比分 5资料库 To
     */
    private int aitype;
    /**
     * 预测刷新0继续拉1 To
     */
    private int handle;
    /**
     * 刷新0继续拉 1第一页 2拉新 To
     */
    private int usrc;

    private int propid;
    /**
     * rn方案id To
     */
    private String rn;
    /**
     * in方案id To
     */
    private String in;
    /**
     * 方案id
     */
    private String matchid;
    /**
     * 玩法
     */
    private String pac;
    private boolean del;
    private int size_a;
    private String userid;

    /**
     * 游客模式
     */
    public boolean isyouke() {
        return isyouke;
    }

    /**
     * The field and its getter share the name isyouke. Under Gson the key is the field name, and a
     * request that never calls this setter carries false.
     */
    public RequestBean setIsyouke(boolean isyouke) {
        this.isyouke = isyouke;
        return this;
    }

    public int getSize_a() {
        return size_a;
    }

    public RequestBean setSize_a(int size_a) {
        this.size_a = size_a;
        return this;
    }

    /**
     * Returns the int handle, 0 when unset. RequestTjBean holds handle as a String, so the two are
     * not interchangeable.
     */
    public int getHandle() {
        return handle;
    }

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public RequestBean setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public RequestBean setHandle(int handle) {
        this.handle = handle;
        return this;
    }


    public String getPac() {
        return pac == null ? "" : pac;
    }

    public RequestBean setPac(String pac) {
        this.pac = pac;
        return this;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }


    public RequestBean setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getPhonetype() {
        return phonetype == null ? "" : phonetype;
    }

    public RequestBean setPhonetype(String phonetype) {
        this.phonetype = phonetype;
        return this;
    }

    public String getFrom() {
        return from == null ? "" : from;
    }

    public RequestBean setFrom(String from) {
        this.from = from;
        return this;
    }

    /**
     * Here id is a String, unlike the int id in MatchZhiboBean and RequestHtBean; null reads back
     * as "".
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public RequestBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getNick() {
        return nick == null ? "" : nick;
    }

    public RequestBean setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public RequestBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getNewpwd() {
        return newpwd == null ? "" : newpwd;
    }

    public RequestBean setNewpwd(String newpwd) {
        this.newpwd = newpwd;
        return this;
    }

    /**
     * Declared among the methods, but field order does not matter in Java. It has no annotation,
     * so its key is newpwd, separate from pwd and from pwd2, which maps to "new".
     */
    private String newpwd;

    public int getUsrc() {
        return usrc;
    }

    public String getYzcode() {
        return yzcode == null ? "" : yzcode;
    }

    public RequestBean setYzcode(String yzcode) {
        this.yzcode = yzcode;
        return this;
    }

    public String getGame() {
        return game == null ? "" : game;
    }

    public RequestBean setGame(String game) {
        this.game = game;
        return this;
    }

    public String getMark() {
        return mark == null ? "" : mark;
    }

    public RequestBean setMark(String mark) {
        this.mark = mark;
        return this;
    }

    public RequestBean setUsrc(int usrc) {
        this.usrc = usrc;
        return this;
    }

    public String getYqcode() {
        return yqcode == null ? "" : yqcode;
    }

    public RequestBean setYqcode(String yqcode) {
        this.yqcode = yqcode;
        return this;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public RequestBean setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public int getAitype() {
        return aitype;
    }

    public RequestBean setAitype(int aitype) {
        this.aitype = aitype;
        return this;
    }

    public int getPropid() {
        return propid;
    }

    public RequestBean setPropid(int propid) {
        this.propid = propid;
        return this;
    }

    public String getRn() {
        return rn == null ? "" : rn;
    }

    public RequestBean setRn(String rn) {
        this.rn = rn;
        return this;
    }

    public String getIn() {
        return in == null ? "" : in;
    }

    public RequestBean setIn(String in) {
        this.in = in;
        return this;
    }

    public String getM() {
        return m == null ? "" : m;
    }

    public RequestBean setM(String m) {
        this.m = m;
        return this;
    }

    public String getC() {
        return c == null ? "" : c;
    }

    public RequestBean setC(String c) {
        this.c = c;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public RequestBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getOld() {
        return old == null ? "" : old;
    }

    public RequestBean setOld(String old) {
        this.old = old;
        return this;
    }

    /**
     * Returns the value that Gson reads and writes under the key "new", not "pwd2"; null reads
     * back as "".
     */
    public String getPwd2() {
        return pwd2 == null ? "" : pwd2;
    }

    public RequestBean setPwd2(String pwd2) {
        this.pwd2 = pwd2;
        return this;
    }

    private String verify;

    /**
     * Unlike the other String getters, returns null when unset, so callers must check for null
     * before using the value.
     */
    public String getVerify() {
        return verify;
    }

    public RequestBean setVerify(String verify) {
        this.verify = verify;
        return this;
    }

    public String getPhone() {
        return phone == null ? "" : phone;

    }

    public RequestBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public RequestBean setStyle(int style) {
        this.style = style;
        return this;
    }

    public String getMatchid() {
        return matchid == null ? "" : matchid;
    }

    public RequestBean setMatchid(String matchid) {
        this.matchid = matchid;
        return this;
    }

    public boolean isDel() {
        return del;
    }

    public RequestBean setDel(boolean del) {
        this.del = del;
        return this;
    }

    /**
     * Stores the date string as given; nothing here checks its format.
     */
    public String getDate() {
        return date == null ? "" : date;
    }

    public RequestBean setDate(String date) {
        this.date = date;
        return this;
    }

    public String getRefresh_token() {
        return refresh_token == null ? "" : refresh_token;
    }

    public RequestBean setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public RequestBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public RequestBean setCode(String code) {
        this.code = code;
        return this;
    }

    public String getUn() {
        return un == null ? "" : un;
    }

    public RequestBean setUn(String un) {
        this.un = un;
        return this;
    }

    public String getPwd() {
        return pwd == null ? "" : pwd;
    }

    public RequestBean setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public RequestBean setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Returns 1 unless setLoginmode changed it, because of the constructor default.
     */
    public int getLoginmode() {
        return loginmode;
    }

    public RequestBean setLoginmode(int loginmode) {
        this.loginmode = loginmode;
        return this;
    }

    /**
     * Gives loginmode a value even when setLoginmode is never called. Every other field stays
     * null, 0 or false until set.
     */
    public RequestBean() {
        loginmode = 1;
    }

}
