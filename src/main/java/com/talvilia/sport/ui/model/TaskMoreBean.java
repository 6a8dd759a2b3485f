/*
 * Holds one task item with an Id, a Finish count against a Total, two description strings, two
 * boolean flags and a list of Info strings. Each field has a getter and a setter that returns this
 * for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找更多的bean
 */
public class TaskMoreBean implements Serializable {

    private int Id;
    /**
     * Starts at 1 rather than 0, so a new instance reads as 0 finished out of 1 until setTotal is
     * called.
     */
    private int Total = 1;
    private int Finish;
    private boolean disFlag;
    private String desc;
    private String desc2;
    private boolean flag;
    private List<String> Info;

    public boolean isDisFlag() {
        return disFlag;
    }

    public TaskMoreBean setDisFlag(boolean disFlag) {
        this.disFlag = disFlag;
        return this;
    }

    public int getFinish() {
        return Finish;
    }

    public TaskMoreBean setFinish(int finish) {
        Finish = finish;
        return this;
    }

    public int getTotal() {
        return Total;
    }

    public TaskMoreBean setTotal(int total) {
        Total = total;
        return this;
    }

    public int getId() {
        return Id;
    }

    public TaskMoreBean setId(int id) {
        Id = id;
        return this;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public TaskMoreBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getDesc2() {
        return desc2 == null ? "" : desc2;
    }

    public TaskMoreBean setDesc2(String desc2) {
        this.desc2 = desc2;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public TaskMoreBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public List<String> getInfo() {
        // A null Info yields a new empty list on every call, and that list is not stored, so
        // additions to it are dropped. A list that was set is returned itself.
        return Info == null ? new ArrayList<String>() : Info;
    }

    public TaskMoreBean setInfo(List<String> info) {
        Info = info;
        return this;
    }
}
