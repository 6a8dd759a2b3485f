/*
 * Describes one selectable competition entry with an id, a name, a selected flag, two counts and a
 * pair of long values, startt and endt. Setters return the entity for chaining. getmName returns
 * an empty string when no name was set, and the other getters hand back the primitive fields,
 * which default to 0 or false.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class MatchMjaorEntity implements Serializable {

    /**
     * id : 2560
     * name : Netherlands Frauen Bundesliga Netherlands Frauen Bundesliga（荷兰女子联赛）
     * type : 0
     */

    private int mId;
    private String mName;
    private boolean flag_choice;//选中
    private int count;//数量
    /**
     * A second count kept beside count; the two are set independently, and nothing here links
     * them.
     */
    private int befortCount;
    /**
     * startt and endt are stored exactly as given, and both stay 0 until set.
     */
    private long startt;
    private long endt;

    public long getStartt() {
        return startt;
    }

    public MatchMjaorEntity setStartt(long startt) {
        this.startt = startt;
        return this;
    }

    public long getEndt() {
        return endt;
    }

    public MatchMjaorEntity setEndt(long endt) {
        this.endt = endt;
        return this;
    }

    public int getBefortCount() {
        return befortCount;
    }

    public MatchMjaorEntity setBefortCount(int befortCount) {
        this.befortCount = befortCount;
        return this;
    }

    public int getCount() {
        return count;
    }

    public MatchMjaorEntity setCount(int count) {
        this.count = count;
        return this;
    }

    public int getmId() {
        return mId;
    }

    public MatchMjaorEntity setmId(int mId) {
        this.mId = mId;
        return this;
    }

    public String getmName() {
        return null == mName ? "" : mName;
    }

    public MatchMjaorEntity setmName(String mName) {
        this.mName = mName;
        return this;
    }

    public boolean isFlag_choice() {
        return flag_choice;
    }

    public MatchMjaorEntity setFlag_choice(boolean flag_choice) {
        this.flag_choice = flag_choice;
        return this;
    }

    /**
     * Prints mName raw, so an unset name shows as null here, although getmName returns an empty
     * string.
     */
    @Override
    public String toString() {
        return "MatchMjaorEntity{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", flag_choice=" + flag_choice +
                ", count=" + count +
                ", befortCount=" + befortCount +
                ", startt=" + startt +
                ", endt=" + endt +
                '}';
    }
}
