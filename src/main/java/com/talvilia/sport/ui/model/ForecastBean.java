/*
 * Holds one forecast record as a mutable value object whose setters each store their argument
 * unchanged and return this, so calls can be chained, such as new
 * ForecastBean().setId(1).setState(2). Nothing is computed or validated. Each getter reads back
 * the stored value. String and List getters return an empty value in place of null, so display
 * code can read them without null checks. Int and boolean fields start at 0 and false until set,
 * and no setter depends on another, so calls can come in any order.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so any stored List must itself be a serializable type such as
 * ArrayList, or writing the object with ObjectOutputStream throws NotSerializableException.
 */
public class ForecastBean implements Serializable {
    /**
     * Named with a capital R, unlike the other fields; setResult writes it without this because
     * the parameter result differs in case.
     */
    private int Result;
    private int style;
    /**
     * Starts false and is read through isDisplayDate, the boolean accessor form, rather than a get
     * method.
     */
    private boolean displayDate;

    /**
     * This block and the other int fields start at 0, so a bean never given a value reads the same
     * as one set to 0; no setter checks range or sign.
     */
    private int id;
    private int state;
    private int startt;
    private int startballt;
    private int zhuid;
    private int keid;
    private String detail;
    private int zhongli;
    private int lunci;
    private int saijiid;
    /**
     * Stored as a String while the neighbouring ids are ints, so its text passes through
     * untouched; getSaijiyear returns "" in place of null.
     */
    private String saijiyear;
    private int donghua;
    private int qingbao;
    private int zhenrong;
    private int jieduanid;
    private int jieduanzu;
    private int jieduanlun;
    private int jieduanmode;
    private int jieduangroup;
    private int jieduanround;


    /**
     * name, zhuname, kename and jieduanname are Lists rather than single strings; they stay null
     * until set, and their getters return an empty list instead.
     */
    private List<String> name;
    private List<String> zhuname;
    private String logo;
    private String zhulogo;
    /**
     * zhurank and kerank are Strings, not ints, so whatever text is set comes back unchanged, with
     * null read as "".
     */
    private String zhurank;
    private int zhufen;
    private int zhuhalffen;
    private int zhuhong;
    private int zhuhuang;
    private int zhujiao;
    private int zhuaddfen;
    private int zhudianfen;

    private List<String> kename;
    private String kelogo;
    private String kerank;
    private int kefen;
    private int kehalffen;
    private int kehong;
    private int kehuang;
    private int kejiao;
    private int keaddfen;
    private int kedianfen;

    /**
     * These hold boxed Double values, so elements may be null; unboxing such an element into a
     * double throws NullPointerException, and nothing here checks elements.
     */
    private List<Double> daxiao;
    private List<Double> rangqiu;
    private List<Double> shengps;
    private List<String> jieduanname;
    private int rqresult;
    private int spsresult;
    private int dxresult;
    private int namiid;

    /**
     * Declared apart from the other fields but handled the same way: a plain int with a chaining
     * getter and setter.
     */
    private int createt;

    public int getResult() {
        return Result;
    }

    /**
     * Returns this so calls chain, e.g. new ForecastBean().setResult(1).setStyle(2) leaves Result
     * at 1 and style at 2 in one expression.
     */
    public ForecastBean setResult(int result) {
        Result = result;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public ForecastBean setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getCreatet() {
        return createt;
    }

    public ForecastBean setCreatet(int createt) {
        this.createt = createt;
        return this;
    }

    public boolean isDisplayDate() {
        return displayDate;
    }

    public ForecastBean setDisplayDate(boolean displayDate) {
        this.displayDate = displayDate;
        return this;
    }

    public int getNamiid() {
        return namiid;
    }

    public ForecastBean setNamiid(int namiid) {
        this.namiid = namiid;
        return this;
    }

    public int getId() {
        return id;
    }

    public ForecastBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getState() {
        return state;
    }

    public ForecastBean setState(int state) {
        this.state = state;
        return this;
    }

    public int getStartt() {
        return startt;
    }

    public ForecastBean setStartt(int startt) {
        this.startt = startt;
        return this;
    }

    public int getStartballt() {
        return startballt;
    }

    public ForecastBean setStartballt(int startballt) {
        this.startballt = startballt;
        return this;
    }

    public String getLogo() {
        // Returns "" when logo is null but leaves the field null, so callers can use the result
        // without a null check yet cannot tell an unset logo from one set to "".
        return logo == null ? "" : logo;
    }

    public ForecastBean setLogo(String logo) {
        // Stores null as given; the substitution with "" happens only in the getter.
        this.logo = logo;
        return this;
    }

    public int getZhuid() {
        return zhuid;
    }

    public ForecastBean setZhuid(int zhuid) {
        this.zhuid = zhuid;
        return this;
    }

    public String getZhulogo() {
        return zhulogo == null ? "" : zhulogo;
    }

    public ForecastBean setZhulogo(String zhulogo) {
        this.zhulogo = zhulogo;
        return this;
    }

    public String getZhurank() {
        return zhurank == null ? "" : zhurank;
    }

    public ForecastBean setZhurank(String zhurank) {
        this.zhurank = zhurank;
        return this;
    }

    public int getZhufen() {
        return zhufen;
    }

    public ForecastBean setZhufen(int zhufen) {
        this.zhufen = zhufen;
        return this;
    }

    public int getZhuhalffen() {
        return zhuhalffen;
    }

    public ForecastBean setZhuhalffen(int zhuhalffen) {
        this.zhuhalffen = zhuhalffen;
        return this;
    }

    public int getZhuhong() {
        return zhuhong;
    }

    public ForecastBean setZhuhong(int zhuhong) {
        this.zhuhong = zhuhong;
        return this;
    }

    public int getZhuhuang() {
        return zhuhuang;
    }

    public ForecastBean setZhuhuang(int zhuhuang) {
        this.zhuhuang = zhuhuang;
        return this;
    }

    public int getZhujiao() {
        return zhujiao;
    }

    public ForecastBean setZhujiao(int zhujiao) {
        this.zhujiao = zhujiao;
        return this;
    }

    public int getZhuaddfen() {
        return zhuaddfen;
    }

    public ForecastBean setZhuaddfen(int zhuaddfen) {
        this.zhuaddfen = zhuaddfen;
        return this;
    }

    public int getZhudianfen() {
        return zhudianfen;
    }

    public ForecastBean setZhudianfen(int zhudianfen) {
        this.zhudianfen = zhudianfen;
        return this;
    }

    public int getKeid() {
        return keid;
    }

    public ForecastBean setKeid(int keid) {
        this.keid = keid;
        return this;
    }

    public String getKelogo() {
        return kelogo == null ? "" : kelogo;
    }

    public ForecastBean setKelogo(String kelogo) {
        this.kelogo = kelogo;
        return this;
    }

    public String getKerank() {
        return kerank == null ? "" : kerank;
    }

    public ForecastBean setKerank(String kerank) {
        this.kerank = kerank;
        return this;
    }

    public int getKefen() {
        return kefen;
    }

    public ForecastBean setKefen(int kefen) {
        this.kefen = kefen;
        return this;
    }

    public int getKehalffen() {
        return kehalffen;
    }

    public ForecastBean setKehalffen(int kehalffen) {
        this.kehalffen = kehalffen;
        return this;
    }

    public int getKehong() {
        return kehong;
    }

    public ForecastBean setKehong(int kehong) {
        this.kehong = kehong;
        return this;
    }

    public int getKehuang() {
        return kehuang;
    }

    public ForecastBean setKehuang(int kehuang) {
        this.kehuang = kehuang;
        return this;
    }

    public int getKejiao() {
        return kejiao;
    }

    public ForecastBean setKejiao(int kejiao) {
        this.kejiao = kejiao;
        return this;
    }

    public int getKeaddfen() {
        return keaddfen;
    }

    public ForecastBean setKeaddfen(int keaddfen) {
        this.keaddfen = keaddfen;
        return this;
    }

    public int getKedianfen() {
        return kedianfen;
    }

    public ForecastBean setKedianfen(int kedianfen) {
        this.kedianfen = kedianfen;
        return this;
    }

    public String getDetail() {
        // Same rule as getLogo: null reads back as "", any other text unchanged.
        return detail == null ? "" : detail;
    }

    public ForecastBean setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public int getZhongli() {
        return zhongli;
    }

    public ForecastBean setZhongli(int zhongli) {
        this.zhongli = zhongli;
        return this;
    }

    public int getLunci() {
        return lunci;
    }

    public ForecastBean setLunci(int lunci) {
        this.lunci = lunci;
        return this;
    }

    public int getSaijiid() {
        return saijiid;
    }

    public ForecastBean setSaijiid(int saijiid) {
        this.saijiid = saijiid;
        return this;
    }

    public String getSaijiyear() {
        return saijiyear == null ? "" : saijiyear;
    }

    public ForecastBean setSaijiyear(String saijiyear) {
        this.saijiyear = saijiyear;
        return this;
    }

    public int getDonghua() {
        return donghua;
    }

    public ForecastBean setDonghua(int donghua) {
        this.donghua = donghua;
        return this;
    }

    public int getQingbao() {
        return qingbao;
    }

    public ForecastBean setQingbao(int qingbao) {
        this.qingbao = qingbao;
        return this;
    }

    public int getZhenrong() {
        return zhenrong;
    }

    public ForecastBean setZhenrong(int zhenrong) {
        this.zhenrong = zhenrong;
        return this;
    }

    /**
     * The six jieduan int fields each have their own setter and are not checked against each
     * other, so any combination of values can be stored.
     */
    public int getJieduanid() {
        return jieduanid;
    }

    public ForecastBean setJieduanid(int jieduanid) {
        this.jieduanid = jieduanid;
        return this;
    }

    public int getJieduanzu() {
        return jieduanzu;
    }

    public ForecastBean setJieduanzu(int jieduanzu) {
        this.jieduanzu = jieduanzu;
        return this;
    }

    public int getJieduanlun() {
        return jieduanlun;
    }

    public ForecastBean setJieduanlun(int jieduanlun) {
        this.jieduanlun = jieduanlun;
        return this;
    }

    public int getJieduanmode() {
        return jieduanmode;
    }

    public ForecastBean setJieduanmode(int jieduanmode) {
        this.jieduanmode = jieduanmode;
        return this;
    }

    public int getJieduangroup() {
        return jieduangroup;
    }

    public ForecastBean setJieduangroup(int jieduangroup) {
        this.jieduangroup = jieduangroup;
        return this;
    }

    public int getJieduanround() {
        return jieduanround;
    }

    public ForecastBean setJieduanround(int jieduanround) {
        this.jieduanround = jieduanround;
        return this;
    }

    public int getRqresult() {
        return rqresult;
    }

    public ForecastBean setRqresult(int rqresult) {
        this.rqresult = rqresult;
        return this;
    }

    public int getSpsresult() {
        return spsresult;
    }

    public ForecastBean setSpsresult(int spsresult) {
        this.spsresult = spsresult;
        return this;
    }

    public int getDxresult() {
        return dxresult;
    }

    public ForecastBean setDxresult(int dxresult) {
        this.dxresult = dxresult;
        return this;
    }

    public List<String> getName() {
        // When name is null this builds a new empty ArrayList on every call and never stores it,
        // so elements added to the result are lost; use setName to keep them. A non-null list is
        // returned as the same object, so changes through it alter the bean.
        return name == null ? new ArrayList<>() : name;
    }

    public ForecastBean setName(List<String> name) {
        // Keeps the caller's list reference without copying it, so later changes the caller makes
        // to that list show here; passing null restores the empty-list reading.
        this.name = name;
        return this;
    }

    public List<String> getZhuname() {
        // Same null handling as getName; the result may be empty, so check size() before calling
        // get(0).
        return zhuname == null ? new ArrayList<>() : zhuname;
    }

    public ForecastBean setZhuname(List<String> zhuname) {
        this.zhuname = zhuname;
        return this;
    }

    public List<String> getKename() {
        return kename == null ? new ArrayList<>() : kename;
    }

    public ForecastBean setKename(List<String> kename) {
        this.kename = kename;
        return this;
    }

    public List<String> getJieduanname() {
        // Same null handling as getName; the empty list is a new object each time, so two calls on
        // an unset field return different lists.
        return jieduanname == null ? new ArrayList<>() : jieduanname;
    }

    public ForecastBean setJieduanname(List<String> jieduanname) {
        this.jieduanname = jieduanname;
        return this;
    }

    public List<Double> getRangqiu() {
        // Returns the stored Double list or a fresh empty one; elements come back boxed and
        // unchecked.
        return rangqiu == null ? new ArrayList<>() : rangqiu;
    }

    public ForecastBean setRangqiu(List<Double> rangqiu) {
        this.rangqiu = rangqiu;
        return this;
    }

    public List<Double> getShengps() {
        return shengps == null ? new ArrayList<>() : shengps;
    }

    public ForecastBean setShengps(List<Double> shengps) {
        this.shengps = shengps;
        return this;
    }

    public List<Double> getDaxiao() {
        // Last of the list getters, with the same rule: null becomes a new empty ArrayList that is
        // not saved back into daxiao.
        return daxiao == null ? new ArrayList<>() : daxiao;
    }

    public ForecastBean setDaxiao(List<Double> daxiao) {
        this.daxiao = daxiao;
        return this;
    }

}
