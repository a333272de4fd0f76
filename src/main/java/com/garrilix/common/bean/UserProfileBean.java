package com.garrilix.common.bean;

/**
 * The quiz profile of the user: how many red packets were closed without opening.
 */
public class UserProfileBean {
    private int close_red_num;

    public UserProfileBean(int close_red_num) {
        this.close_red_num = close_red_num;
    }

    public int getClose_red_num() {
        return close_red_num;
    }
}
