package com.garrilix.common.bean.ccy;

/**
 * The quiz header as the server refreshes it: red packets left, the amount still needed before a
 * withdrawal, the first-red flag and the lives; for the quiz page also the user's money, the level
 * the user is on, the round's progress (pass_num of pass_target levels) and the challenge's status
 * (bm_cg_status, 2 while a round is on).
 */
public class AnswerPageBean {
    private int remove_red_num;
    private double withdrawal_limit;
    private boolean is_first_get_question_red;
    private LiveBean live;
    private double money;
    private int level;
    private int pass_num;
    private int pass_target;
    private int bm_cg_status;

    public AnswerPageBean(int remove_red_num, double withdrawal_limit, boolean is_first_get_question_red, LiveBean live) {
        this.remove_red_num = remove_red_num;
        this.withdrawal_limit = withdrawal_limit;
        this.is_first_get_question_red = is_first_get_question_red;
        this.live = live;
    }

    public AnswerPageBean(int remove_red_num, double withdrawal_limit, boolean is_first_get_question_red, LiveBean live,
                          double money, int level, int pass_num, int pass_target, int bm_cg_status) {
        this(remove_red_num, withdrawal_limit, is_first_get_question_red, live);
        this.money = money;
        this.level = level;
        this.pass_num = pass_num;
        this.pass_target = pass_target;
        this.bm_cg_status = bm_cg_status;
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

    public double getMoney() {
        return money;
    }

    public int getLevel() {
        return level;
    }

    public int getPass_num() {
        return pass_num;
    }

    public int getPass_target() {
        return pass_target;
    }

    public int getBm_cg_status() {
        return bm_cg_status;
    }
}
