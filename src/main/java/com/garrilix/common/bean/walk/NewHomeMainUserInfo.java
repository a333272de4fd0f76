/*
 * Holds the new home header row: the step count, the balances in NewHomeMainUserInfoDataBean and
 * the header tasks, all mutable through setters and at their Java defaults until set.
 * headTaskLoaded is a separate flag, false by default, so whether the header tasks have loaded is
 * not read from taskBeanList being null.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The new home's header row: the user's steps, balances and header tasks (item 0 of the list).
 */
public class NewHomeMainUserInfo {
    private int stepSum;
    /**
     * Null until setData runs, so the balances below can't be read before then.
     */
    private NewHomeMainUserInfoDataBean data;
    private List<MainHeaderTaskBean> taskBeanList;
    private boolean headTaskLoaded;

    public int getStepSum() { return stepSum; }
    public void setStepSum(int stepSum) { this.stepSum = stepSum; }
    public NewHomeMainUserInfoDataBean getData() { return data; }
    public void setData(NewHomeMainUserInfoDataBean data) { this.data = data; }
    public List<MainHeaderTaskBean> getTaskBeanList() { return taskBeanList; }
    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) { this.taskBeanList = taskBeanList; }
    public boolean getHeadTaskLoaded() { return headTaskLoaded; }
    public void setHeadTaskLoaded(boolean headTaskLoaded) { this.headTaskLoaded = headTaskLoaded; }

    /**
     * money: the gold balance in yuan; xjhb_money: the cash red-packet balance. The lock flags hold
     * the header's gold or money text while its rise is announced.
     */
    public static class NewHomeMainUserInfoDataBean {
        /**
         * gold is a whole coin count, while money and xjhb_money are doubles; money is in yuan, so
         * 0.3 means thirty fen.
         */
        private int gold;
        private double money;
        private double xjhb_money;
        /**
         * Both start false and change only through their setters, so a flag set true stays true on
         * this object until it is set back to false.
         */
        private boolean lockMoneyText;
        private boolean lockGoldText;
        /**
         * The link, like the two icon strings, is null when the server gave none.
         */
        private String kf_url;
        private String pfhb_icon;
        private String cgpfrk_icon;
        private boolean baiyuan_guide;
        private int yundong_red_time;

        public int getGold() { return gold; }
        public void setGold(int gold) { this.gold = gold; }
        public double getMoney() { return money; }
        public void setMoney(double money) { this.money = money; }
        public double getXjhb_money() { return xjhb_money; }
        public void setXjhb_money(double xjhb_money) { this.xjhb_money = xjhb_money; }
        public boolean getLockMoneyText() { return lockMoneyText; }
        public void setLockMoneyText(boolean lockMoneyText) { this.lockMoneyText = lockMoneyText; }
        public boolean getLockGoldText() { return lockGoldText; }
        public void setLockGoldText(boolean lockGoldText) { this.lockGoldText = lockGoldText; }
        public String getKf_url() { return kf_url; }
        public void setKf_url(String kf_url) { this.kf_url = kf_url; }
        public String getPfhb_icon() { return pfhb_icon; }
        public void setPfhb_icon(String pfhb_icon) { this.pfhb_icon = pfhb_icon; }
        public String getCgpfrk_icon() { return cgpfrk_icon; }
        public void setCgpfrk_icon(String cgpfrk_icon) { this.cgpfrk_icon = cgpfrk_icon; }
        public boolean isBaiyuan_guide() { return baiyuan_guide; }
        public void setBaiyuan_guide(boolean baiyuan_guide) { this.baiyuan_guide = baiyuan_guide; }
        public int getYundong_red_time() { return yundong_red_time; }
        public void setYundong_red_time(int yundong_red_time) { this.yundong_red_time = yundong_red_time; }
    }
}
