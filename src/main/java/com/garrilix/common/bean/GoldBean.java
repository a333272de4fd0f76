/*
 * Holds one coin reward as plain fields, each with a getter and setter that read and write it
 * unchanged; no method checks or converts a value, so a field never set stays null, 0 or false.
 */
package com.garrilix.common.bean;

/**
 * A coin reward as the server returns it: the coins given, the user's totals after it, and the texts
 * and progress of the reward popup.
 */
public class GoldBean {
    /**
     * Whole coins only, since it is an int.
     */
    private int gold;
    /**
     * Kept exactly as given; no method checks it for empty or null.
     */
    private String reward_text;
    private String did;
    private String hongbao;
    private String money;
    /**
     * money is kept as text and user_money as a double, so only the user's total can be compared
     * or summed without parsing first.
     */
    private double user_money;
    private int user_hongbao;
    private boolean lastOne;
    private String tx_tips;
    private String fanbei_text;
    private int remain;
    private String btn_text;
    private String jiaobiao_text;
    /**
     * A whole-number progress value; nothing in this bean limits its range.
     */
    private int jindu_num;
    private boolean is_double;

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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    public int getUser_hongbao() {
        return user_hongbao;
    }

    public void setUser_hongbao(int user_hongbao) {
        this.user_hongbao = user_hongbao;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public String getTx_tips() {
        return tx_tips;
    }

    public void setTx_tips(String tx_tips) {
        this.tx_tips = tx_tips;
    }

    public String getFanbei_text() {
        return fanbei_text;
    }

    public void setFanbei_text(String fanbei_text) {
        this.fanbei_text = fanbei_text;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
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

    public int getJindu_num() {
        return jindu_num;
    }

    public void setJindu_num(int jindu_num) {
        this.jindu_num = jindu_num;
    }

    /**
     * The getter is named isIs_double because the bean rule for a boolean puts "is" before the
     * field name; the same rule gives isLastOne.
     */
    public boolean isIs_double() {
        return is_double;
    }

    public void setIs_double(boolean is_double) {
        this.is_double = is_double;
    }
}
