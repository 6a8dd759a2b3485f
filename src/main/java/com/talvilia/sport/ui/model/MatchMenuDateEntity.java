/*
 * Holds one entry of a date menu: a numeric type, a weekday label and a month-day label, plus two
 * flags for selection and visibility. The string getters return an empty string when unset, and
 * the setters return the entity for chaining.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

public class MatchMenuDateEntity  implements Serializable {

    /**
     * type : 1
     * week_str : 今天
     * sdf_str : 1月26日
     */

    private int type;
    private String week_str;//今天 或  周几
    private String sdf_str;//几月日期 如：1月26日
    /**
     * Both flags default to false, so a fresh entry is unselected and not marked for display until
     * set.
     */
    private boolean choice_flag;
    private boolean display_flag;

    public int getType() {
        return type;
    }

    public MatchMenuDateEntity setType(int type) {
        this.type = type;
        return this;
    }

    public String getWeek_str() {
        return null == week_str ? "" : week_str;
    }

    public MatchMenuDateEntity setWeek_str(String week_str) {
        this.week_str = week_str;
        return this;
    }

    public String getSdf_str() {
        return null == sdf_str ? "" : sdf_str;
    }

    public MatchMenuDateEntity setSdf_str(String sdf_str) {
        this.sdf_str = sdf_str;
        return this;
    }

    public boolean isChoice_flag() {
        return choice_flag;
    }

    public MatchMenuDateEntity setChoice_flag(boolean choice_flag) {
        this.choice_flag = choice_flag;
        return this;
    }

    public boolean isDisplay_flag() {
        return display_flag;
    }

    public MatchMenuDateEntity setDisplay_flag(boolean display_flag) {
        this.display_flag = display_flag;
        return this;
    }
}
