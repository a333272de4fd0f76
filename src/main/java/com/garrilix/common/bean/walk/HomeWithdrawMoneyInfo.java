package com.garrilix.common.bean.walk;

/**
 * The money the home page offers to withdraw, in yuan.
 */
public class HomeWithdrawMoneyInfo {
    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
