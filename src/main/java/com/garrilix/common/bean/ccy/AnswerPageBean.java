package com.garrilix.common.bean.ccy;

/**
 * The quiz header as the server refreshes it: red packets left, the amount still needed before a
 * withdrawal, the first-red flag and the lives.
 */
public class AnswerPageBean {
    private int remove_red_num;
    private double withdrawal_limit;
    private boolean is_first_get_question_red;
    private LiveBean live;

    public AnswerPageBean(int remove_red_num, double withdrawal_limit, boolean is_first_get_question_red, LiveBean live) {
        this.remove_red_num = remove_red_num;
        this.withdrawal_limit = withdrawal_limit;
        this.is_first_get_question_red = is_first_get_question_red;
        this.live = live;
    }

    public int getRemove_red_num() {
        return remove_red_num;
    }

    public double getWithdrawalLimit() {
        return withdrawal_limit;
    }

    public boolean isIs_first_get_question_red() {
        return is_first_get_question_red;
    }

    public LiveBean getLive() {
        return live;
    }
}
