/*
 * Holds the answer module's wallet as a mutable bean filled field by field through setters, with
 * no constructor, so every field keeps its Java default (0, false or null) until it is set. The
 * two UserWalletItemBean groups carry the amounts the user can pick, and captcha_verify_out with
 * its text tells whether today's captcha allowance is spent.
 */
package com.garrilix.common.bean.tx;

/**
 * The wallet of the answer module: the balance, the normal amounts and the level amounts, the bound
 * WeChat, the captcha allowance of today and the account status (2 = abnormal).
 */
public class UserWalletBean {
    private double money;
    /**
     * Either group is null until its setter runs, and each group holds its own list of amounts.
     */
    private UserWalletItemBean normal_withdraw;
    private UserWalletItemBean level_withdraw;
    private boolean bind_wx;
    /**
     * Paired with captcha_verify_out_text, which carries the message for the user when this is
     * true.
     */
    private boolean captcha_verify_out;
    private String captcha_verify_out_text;
    /**
     * Defaults to 0 when never set, which is not the abnormal value 2.
     */
    private int status;
    private String zysm;
    private String withdraw_rule_url;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public UserWalletItemBean getNormal_withdraw() {
        return normal_withdraw;
    }

    public void setNormal_withdraw(UserWalletItemBean normal_withdraw) {
        this.normal_withdraw = normal_withdraw;
    }

    public UserWalletItemBean getLevel_withdraw() {
        return level_withdraw;
    }

    public void setLevel_withdraw(UserWalletItemBean level_withdraw) {
        this.level_withdraw = level_withdraw;
    }

    public boolean isBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    public boolean isCaptcha_verify_out() {
        return captcha_verify_out;
    }

    public void setCaptcha_verify_out(boolean captcha_verify_out) {
        this.captcha_verify_out = captcha_verify_out;
    }

    public String getCaptcha_verify_out_text() {
        return captcha_verify_out_text;
    }

    public void setCaptcha_verify_out_text(String captcha_verify_out_text) {
        this.captcha_verify_out_text = captcha_verify_out_text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The notice (HTML) shown before a big withdrawal's captcha. */
    public String getZysm() {
        return zysm;
    }

    public void setZysm(String zysm) {
        this.zysm = zysm;
    }

    public String getWithdraw_rule_url() {
        return withdraw_rule_url;
    }

    public void setWithdraw_rule_url(String withdraw_rule_url) {
        this.withdraw_rule_url = withdraw_rule_url;
    }
}
