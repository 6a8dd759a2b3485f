/*
 * Pairs a code and a description with a boolean flag and an attached SchemeAnswerBean. Each setter
 * returns this, so calls can be chained.
 */
package com.talvilia.sport.ui.model;

public class OptionEntity {
    private String code;
    private String desc;
    private boolean flag;
    private SchemeAnswerBean bean;

    /**
     * Unlike the string getters, this returns the field as stored, so it is null until setBean is
     * called with a value.
     */
    public SchemeAnswerBean getBean() {
        return bean;
    }

    public OptionEntity setBean(SchemeAnswerBean bean) {
        this.bean = bean;
        return this;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public OptionEntity setCode(String code) {
        this.code = code;
        return this;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public OptionEntity setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public OptionEntity setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
