package com.garrilix.common.bean.ccy;

import java.util.List;

/**
 * The question the user is on: its number is the level shown. An idiom question has its words
 * (one character each, "" for a blank), the options that fill the blanks and the idiom's meaning.
 */
public class QuestionsBean {
    private int question_num;
    private List<String> words;
    private List<String> options;
    private String explain;

    public QuestionsBean(int question_num) {
        this.question_num = question_num;
    }

    public QuestionsBean(int question_num, List<String> words, List<String> options, String explain) {
        this(question_num);
        this.words = words;
        this.options = options;
        this.explain = explain;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public List<String> getWords() {
        return words;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getExplain() {
        return explain;
    }
}
