package com.garrilix.common.bean.ccy;

/**
 * The question the user is on: its number is the level shown.
 */
public class QuestionsBean {
    private int question_num;

    public QuestionsBean(int question_num) {
        this.question_num = question_num;
    }

    public int getQuestion_num() {
        return question_num;
    }
}
