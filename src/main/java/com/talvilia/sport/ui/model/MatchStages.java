/*
 * Holds a competition stage as an id, counts, a mode code and names in three language variants; a
 * MatchFootBallBean points to one through its stagesInfo field. The name getters turn null into an
 * empty string and the setters return the stage for chaining. A default instance therefore reads
 * as id 0, mode 0, zero counts and blank names.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;

/**
 * id、name_en、name_zh 名字（BET开头，为下注赛程）
 *
 * group_count 组里的队伍数量（默认为 0 ）
 * mode 模式，1 为小组赛，2 为淘汰赛，0 没有模式，这两个值为固定值。
 * Group_count 、mode 两个参数目前只有在世界杯和亚洲杯有效
 * round_count 默认为0
 *
 */
public class MatchStages  implements Serializable {

    /**
     * group_count : 0
     * id : 2299
     * mode : 0
     * name_en : Bundesliga Clausura
     * name_zh : 德甲运动会(精英赛)
     * name_zht : 德甲運動會(精英賽)
     * round_count : 0
     */
    private int group_count;
    /**
     * The default id of 0 also applies to the empty instance that MatchFootBallBean.getStagesInfo
     * builds when no stage is set.
     */
    private int id;
    private int mode;
    private String name_en;
    private String name_zh;
    private String name_zht;
    private int round_count;

    /**
     * Builds its text from the raw fields, so unset names appear as null rather than as the empty
     * strings the getters return.
     */
    @Override
    public String toString() {
        return "MatchFbStagesBean{" +
                "group_count=" + group_count +
                ", id=" + id +
                ", mode=" + mode +
                ", name_en='" + name_en + '\'' +
                ", name_zh='" + name_zh + '\'' +
                ", name_zht='" + name_zht + '\'' +
                ", round_count=" + round_count +
                '}';
    }

    public int getGroup_count() {
        return group_count;
    }

    public MatchStages setGroup_count(int group_count) {
        this.group_count = group_count;
        return this;
    }

    public int getId() {
        return id;
    }

    public MatchStages setId(int id) {
        this.id = id;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public MatchStages setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public String getName_en() {
        return null == name_en ? "" : name_en;
    }

    public MatchStages setName_en(String name_en) {
        this.name_en = name_en;
        return this;
    }

    public String getName_zh() {
        return null == name_zh ? "" : name_zh;
    }

    public MatchStages setName_zh(String name_zh) {
        this.name_zh = name_zh;
        return this;
    }

    /**
     * One of three name getters that share the null-to-empty rule, so callers choosing a language
     * can read any of them without null checks.
     */
    public String getName_zht() {
        return null == name_zht ? "" : name_zht;
    }

    public MatchStages setName_zht(String name_zht) {
        this.name_zht = name_zht;
        return this;
    }

    public int getRound_count() {
        return round_count;
    }

    public MatchStages setRound_count(int round_count) {
        this.round_count = round_count;
        return this;
    }
}
