package com.garrilix.common.bean;

import com.garrilix.common.bean.walk.TabBean;

/**
 * The app's configuration as the server sends it: switches and counts of the pages, the home
 * tabs and the current user's data.
 */
public class AppConfigBean {
    /** Seconds before a page with a countdown moves on by itself. */
    private int auto_jump_time;
    /** Extra withdrawals left (剩余提现次数). */
    private int sytxcs;
    /** Whether dialogs may carry a bottom banner ad. */
    private boolean dialog_bottom_ad_switch;
    /** The amount of the one-yuan withdraw popup. */
    private String rta_money;
    /** Whether that amount was withdrawn. */
    private boolean rta_is_tx;
    /** Whether the Alipay sign-in offer shows after it. */
    private boolean is_show_zfb_sign_in;
    /** 1: closing the zero-threshold red packet is delayed. */
    private int xxlWrongClickSwitch;
    private TabBean tabInfo;
    private UserDataBean userData;

    public int getAuto_jump_time() {
        return auto_jump_time;
    }

    public void setAuto_jump_time(int auto_jump_time) {
        this.auto_jump_time = auto_jump_time;
    }

    public int getSytxcs() {
        return sytxcs;
    }

    public void setSytxcs(int sytxcs) {
        this.sytxcs = sytxcs;
    }

    public boolean isDialog_bottom_ad_switch() {
        return dialog_bottom_ad_switch;
    }

    public void setDialog_bottom_ad_switch(boolean dialog_bottom_ad_switch) {
        this.dialog_bottom_ad_switch = dialog_bottom_ad_switch;
    }

    public String getRta_money() {
        return rta_money;
    }

    public void setRta_money(String rta_money) {
        this.rta_money = rta_money;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public int getXxlWrongClickSwitch() {
        return xxlWrongClickSwitch;
    }

    public void setXxlWrongClickSwitch(int xxlWrongClickSwitch) {
        this.xxlWrongClickSwitch = xxlWrongClickSwitch;
    }

    public TabBean getTabInfo() {
        return tabInfo;
    }

    public void setTabInfo(TabBean tabInfo) {
        this.tabInfo = tabInfo;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    /**
     * The current user: the new-user red packet (amount, countdown seconds, whether it sends by
     * itself) and whether the user is an old one.
     */
    public static class UserDataBean {
        private String money;
        private int nuser_red_time;
        private int nuserRedSwitch;
        private boolean old;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getNuser_red_time() {
            return nuser_red_time;
        }

        public void setNuser_red_time(int nuser_red_time) {
            this.nuser_red_time = nuser_red_time;
        }

        public int getNuserRedSwitch() {
            return nuserRedSwitch;
        }

        public void setNuserRedSwitch(int nuserRedSwitch) {
            this.nuserRedSwitch = nuserRedSwitch;
        }

        public boolean isOld() {
            return old;
        }

        public void setOld(boolean old) {
            this.old = old;
        }
    }
}
