/*
 * Holds one quiz page. The constructor fixes the question, the profile and the lives-page link,
 * and the header values (red packets left, withdrawal shortfall, first-red flag and lives) are set
 * afterwards through setters. Those header values repeat the first four values of AnswerPageBean,
 * so they can be replaced in place while the question and profile stay as built.
 */
package com.garrilix.common.bean.ccy;

import com.garrilix.common.bean.UserProfileBean;

/**
 * A quiz page: the question, the user's lives and profile, the red packets left to open today, the
 * amount still needed before a withdrawal, and the page that gives lives.
 */
public class QuestionIdiomBean {
    private int remove_red_num;
    private double withdrawal_limit;
    private boolean is_first_get_question_red;
    private LiveBean live;
    private UserProfileBean user_profile;
    private QuestionsBean questions;
    private String ti_li_url;

    /**
     * Leaves remove_red_num and withdrawal_limit at 0, the first-red flag false and live null
     * until the setters run, so getLive returns null on a fresh page.
     */
    public QuestionIdiomBean(QuestionsBean questions, UserProfileBean user_profile, String ti_li_url) {
        this.questions = questions;
        this.user_profile = user_profile;
        this.ti_li_url = ti_li_url;
    }

    public int getRemove_red_num() {
        return remove_red_num;
    }

    public void setRemove_red_num(int remove_red_num) {
        this.remove_red_num = remove_red_num;
    }

    public double getWithdrawal_limit() {
        return withdrawal_limit;
    }

    public void setWithdrawal_limit(double withdrawal_limit) {
        this.withdrawal_limit = withdrawal_limit;
    }

    public void setIs_first_get_question_red(boolean is_first_get_question_red) {
        this.is_first_get_question_red = is_first_get_question_red;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public UserProfileBean getUser_profile() {
        return user_profile;
    }

    public QuestionsBean getQuestions() {
        return questions;
    }

    public String getTi_li_url() {
        return ti_li_url;
    }
}
