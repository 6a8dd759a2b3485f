/*
 * Carries a group of string values and one int for the UI layer, with null-safe string getters and
 * setters that return the same instance for chaining. Every string getter maps null to an empty
 * string, and Namiid reads 0 until it is set.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class WakeUpBean  implements Serializable {
    private String yqm;
    private String Boxid;
    private String BoxName;
    private String MasterName;
    private String Pwd;
    private int Namiid;


    public String getMasterName() {
        return MasterName == null ? "" : MasterName;
    }

    public WakeUpBean setMasterName(String masterName) {
        MasterName = masterName;
        return this;
    }

    public String getBoxName() {
        return BoxName == null ? "" : BoxName;
    }

    public WakeUpBean setBoxName(String boxName) {
        BoxName = boxName;
        return this;
    }

    public int getNamiid() {
        return Namiid;
    }

    public WakeUpBean setNamiid(int namiid) {
        Namiid = namiid;
        return this;
    }

    public String getYqm() {
        return yqm == null ? "" : yqm;
    }

    public WakeUpBean setYqm(String yqm) {
        // The parameter has the same name as the field, so the this qualifier is needed. Without
        // it the parameter would be assigned to itself and the field would stay null.
        this.yqm = yqm;
        return this;
    }

    public String getBoxid() {
        return Boxid == null ? "" : Boxid;
    }

    public WakeUpBean setBoxid(String boxid) {
        Boxid = boxid;
        return this;
    }

    public String getPwd() {
        return Pwd == null ? "" : Pwd;
    }

    public WakeUpBean setPwd(String pwd) {
        Pwd = pwd;
        return this;
    }

    @Override
    public String toString() {
        return "WakeUpBean{" +
                "yqm='" + yqm + '\'' +
                ", Boxid='" + Boxid + '\'' +
                ", BoxName='" + BoxName + '\'' +
                ", MasterName='" + MasterName + '\'' +
                ", Pwd='" + Pwd + '\'' +
                ", Namiid=" + Namiid +
                '}';
    }
}
