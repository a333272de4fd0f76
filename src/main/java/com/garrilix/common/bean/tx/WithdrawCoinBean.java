/*
 * Mutable bean filled through setters. Every field starts at its Java default, so gold, userGold
 * and jindu_num read 0 and the texts null until set. userMoney is kept as text while the coin
 * counts are ints.
 */
package com.garrilix.common.bean.tx;

/**
 * The coin reward of a withdraw-page scene: the coins given, the user's coins and money after it, and
 * the texts and progress (0–100) of the reward popup.
 */
public class WithdrawCoinBean {
    private int gold;
    private String reward_text;
    private String btn_text;
    private String jiaobiao_text;
    /**
     * The coins after the reward; with 120 coins before and gold 50, this reads 170.
     */
    private int userGold;
    private String userMoney;
    /**
     * On the 0–100 scale; for example, 40 fills two fifths of the bar.
     */
    private int jindu_num;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getReward_text() {
        return reward_text;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getJiaobiao_text() {
        return jiaobiao_text;
    }

    public void setJiaobiao_text(String jiaobiao_text) {
        this.jiaobiao_text = jiaobiao_text;
    }

    public int getUserGold() {
        return userGold;
    }

    public void setUserGold(int userGold) {
        this.userGold = userGold;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public int getJindu_num() {
        return jindu_num;
    }

    public void setJindu_num(int jindu_num) {
        this.jindu_num = jindu_num;
    }
}
