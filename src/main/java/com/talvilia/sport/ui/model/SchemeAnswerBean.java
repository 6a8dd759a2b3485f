/*
 * Holds one question record: a topic string, lists of option and answer strings, two ints, a num
 * string and a list of OptionEntity. The getters never return null, giving "" for strings and a
 * new empty ArrayList for lists.
 */
package com.talvilia.sport.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchemeAnswerBean implements Serializable {
    private String Topic;
    /**
     * Option and Answer are stored as separate lists; nothing here links an answer to an option
     * position, and their lengths may differ.
     */
    private List<String> Option,Answer;
    private int Id,Qtype;
    private String num;
    private List<OptionEntity> answerList;

    public String getNum() {
        return num == null ? "" : num;
    }

    public SchemeAnswerBean setNum(String num) {
        this.num = num;
        return this;
    }

    public List<OptionEntity> getAnswerList() {
        // When answerList is null, a fresh list is built on each call, so items added to the
        // returned list are not stored. For example, getAnswerList().add(x) on a new bean leaves
        // answerList null; call setAnswerList first to make additions stick.
        return answerList == null ? new ArrayList<>() : answerList;
    }

    public SchemeAnswerBean setAnswerList(List<OptionEntity> answerList) {
        this.answerList = answerList;
        return this;
    }

    public int getId() {
        return Id;
    }

    public SchemeAnswerBean setId(int id) {
        // The capitalized fields are assigned without this. because the lowercase parameter names
        // do not shadow them.
        Id = id;
        return this;
    }

    public String getTopic() {
        return Topic == null ? "" : Topic;
    }

    public SchemeAnswerBean setTopic(String topic) {
        Topic = topic;
        return this;
    }

    public int getQtype() {
        return Qtype;
    }

    public SchemeAnswerBean setQtype(int qtype) {
        Qtype = qtype;
        return this;
    }

    public List<String> getOption() {
        return Option==null?new ArrayList<>():Option;
    }

    public SchemeAnswerBean setOption(List<String> option) {
        Option = option;
        return this;
    }

    public List<String> getAnswer() {
        return Answer==null?new ArrayList<>():Answer;
    }

    public SchemeAnswerBean setAnswer(List<String> answer) {
        Answer = answer;
        return this;
    }
}
