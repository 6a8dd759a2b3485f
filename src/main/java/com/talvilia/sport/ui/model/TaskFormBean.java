/*
 * Carries one task entry: integer counters and ids, a Day string and a boolean flag, each with a
 * getter and a setter that returns this so calls can chain. It does not implement Serializable, so
 * writing it with Java object serialization throws NotSerializableException.
 */
package com.talvilia.sport.ui.model;

public class TaskFormBean {

    private int Daynum;
    private int Addexp;
    private int Addcoin;
    private int Everytimerd;
    private int Num;
    private int Allnum;
    private String Day;
    private int Id;
    private int Style;
    /**
     * Defaults to false, and only setFlag changes it.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public String getDay() {
        // A null Day comes back as "", so callers can compare or display it without a null check.
        return Day == null ? "" : Day;
    }

    public TaskFormBean setDay(String day) {
        Day = day;
        return this;
    }

    public TaskFormBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public TaskFormBean setStyle(int style) {
        Style = style;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public TaskFormBean setNum(int num) {
        Num = num;
        return this;
    }

    public int getId() {
        return Id;
    }

    public TaskFormBean setId(int id) {
        Id = id;
        return this;
    }

    public int getDaynum() {
        return Daynum;
    }

    public TaskFormBean setDaynum(int daynum) {
        Daynum = daynum;
        return this;
    }

    public int getAllnum() {
        return Allnum;
    }

    public TaskFormBean setAllnum(int allnum) {
        Allnum = allnum;
        return this;
    }

    public int getAddexp() {
        return Addexp;
    }

    public TaskFormBean setAddexp(int addexp) {
        Addexp = addexp;
        return this;
    }

    public int getAddcoin() {
        return Addcoin;
    }

    public TaskFormBean setAddcoin(int addcoin) {
        Addcoin = addcoin;
        return this;
    }

    public int getEverytimerd() {
        return Everytimerd;
    }

    public TaskFormBean setEverytimerd(int everytimerd) {
        Everytimerd = everytimerd;
        return this;
    }
}
