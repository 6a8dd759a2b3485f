/*
 * Carries one record with money, gold, deal and anchor details as a mutable bean whose setters
 * return this for chaining. String getters map an unset field to an empty string, and int fields
 * default to zero except Detailtype, which starts at -1. Money is a String while Gold, Cost and
 * Commission are ints, so callers must parse Money themselves before doing arithmetic. The flag
 * field is a plain boolean with no link to the other fields.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class CapitalBean implements Serializable {
    private int  Commission;
    private String Anchorid;
    private String Anchorname;
    private String Game;
    private int  State;
    private String CreateT;

    /**
     * Defaults to false; nothing in this class reads or sets it apart from isFlag and setFlag.
     */
    private boolean flag;
    public int getCount() {
        return Count;
    }

    public CapitalBean setCount(int count) {
        Count = count;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public CapitalBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Declared below the Count accessors but is an ordinary field; getCount returns zero until
     * setCount is called.
     */
    private int Count;
    /**
     * Starts at -1 rather than zero, so a bean whose Detailtype was never set can be told apart
     * from one set to 0; getDetailtype returns -1 in that case.
     */
    private int  Detailtype = -1;
    private int  Dealtype;
    private int  Gold;
    private int  Paytype;
    /**
     * Id is a String here, so getId returns an empty string, not zero, when it is unset.
     */
    private String Id;
    /**
     * Held as text and returned unchanged; for example, a stored value of 12.50 comes back as the
     * string 12.50 with no parsing or rounding.
     */
    private String Money;
    private String Mark;
    private String Username;
    private String Dealno;
    private int  Cost;
    private int  Propid;

    public int getCommission() {
        return Commission;
    }

    public CapitalBean setCommission(int commission) {
        Commission = commission;
        return this;
    }

    public String getAnchorid() {
        return Anchorid == null ? "" : Anchorid;
    }

    public CapitalBean setAnchorid(String anchorid) {
        Anchorid = anchorid;
        return this;
    }

    public String getAnchorname() {
        return Anchorname == null ? "" : Anchorname;
    }

    public CapitalBean setAnchorname(String anchorname) {
        Anchorname = anchorname;
        return this;
    }

    public String getGame() {
        return Game == null ? "" : Game;
    }

    public CapitalBean setGame(String game) {
        Game = game;
        return this;
    }

    public int getState() {
        return State;
    }

    public CapitalBean setState(int state) {
        State = state;
        return this;
    }

    public String getCreateT() {
        return CreateT == null ? "" : CreateT;
    }

    public CapitalBean setCreateT(String createT) {
        CreateT = createT;
        return this;
    }

    public int getDetailtype() {
        return Detailtype;
    }

    public CapitalBean setDetailtype(int detailtype) {
        Detailtype = detailtype;
        return this;
    }

    public int getDealtype() {
        return Dealtype;
    }

    public CapitalBean setDealtype(int dealtype) {
        Dealtype = dealtype;
        return this;
    }

    public int getGold() {
        return Gold;
    }

    public CapitalBean setGold(int gold) {
        Gold = gold;
        return this;
    }

    public int getPaytype() {
        return Paytype;
    }

    public CapitalBean setPaytype(int paytype) {
        Paytype = paytype;
        return this;
    }

    public String getMoney() {
        return Money == null ? "" : Money;
    }

    public CapitalBean setMoney(String money) {
        Money = money;
        return this;
    }

    public String getMark() {
        return Mark == null ? "" : Mark;
    }

    public CapitalBean setMark(String mark) {
        Mark = mark;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public CapitalBean setId(String id) {
        Id = id;
        return this;
    }

    public String getUsername() {
        return Username == null ? "" : Username;
    }

    public CapitalBean setUsername(String username) {
        Username = username;
        return this;
    }

    public String getDealno() {
        return Dealno == null ? "" : Dealno;
    }

    public CapitalBean setDealno(String dealno) {
        Dealno = dealno;
        return this;
    }

    public int getCost() {
        return Cost;
    }

    public CapitalBean setCost(int cost) {
        Cost = cost;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public CapitalBean setPropid(int propid) {
        Propid = propid;
        return this;
    }
}
