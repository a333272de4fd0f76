package com.garrilix.common.bean.ccy;

/**
 * The result of one answer: right or wrong, the lives after it, and the withdrawal rule (HTML).
 */
public class AnswerResultBean {
    private boolean right;
    private LiveBean user_live;
    private String withdraw_rule_msg;

    public AnswerResultBean(boolean right, LiveBean user_live, String withdraw_rule_msg) {
        this.right = right;
        this.user_live = user_live;
        this.withdraw_rule_msg = withdraw_rule_msg;
    }

    public boolean isRight() {
        return right;
    }

    public LiveBean getUser_live() {
        return user_live;
    }

    public String getWithdraw_rule_msg() {
        return withdraw_rule_msg;
    }
}
