/*
 * Holds one wallet amount the user can pick, as a mutable bean with setters only, so every field
 * starts at its Java default until it is set. select marks the amount chosen in the list. The
 * check fields decide which verifications come before the withdrawal: is_verify_captcha with
 * captcha_id and verify_mode for the captcha, and is_verify_phone for the phone check.
 */
package com.garrilix.common.bean.tx;

/**
 * One wallet amount. The checks it asks for: a captcha (captcha_id, verify_mode; is_big shows a
 * notice first) and the one-tap phone check (is_verify_phone != 0). A level amount also carries the
 * level it needs, the user's level and its withdraw_status: 1 waiting, 2 ready, 3 withdrawn,
 * 4 transfer failed (withdraw_error_msg), 5 transferring.
 */
public class UserWalletRuleListBean {
    private double money;
    private int withdraw_id;
    private boolean select;
    /**
     * Kept as an int, not a boolean; its default 0 means no phone check.
     */
    private int is_verify_phone;
    private boolean is_verify_captcha;
    private boolean is_big;
    private String captcha_id;
    private String verify_mode;
    /**
     * When it is never set it stays 0, which matches none of the statuses 1 to 5.
     */
    private int withdraw_status;
    /**
     * The amount's required level sits next to the user's level in user_level, and this bean does
     * no comparison between the two.
     */
    private int level;
    private int user_level;
    private String describe;
    private String withdraw_error_msg;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getWithdraw_id() {
        return withdraw_id;
    }

    public void setWithdraw_id(int withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getIs_verify_phone() {
        return is_verify_phone;
    }

    public void setIs_verify_phone(int is_verify_phone) {
        this.is_verify_phone = is_verify_phone;
    }

    public boolean isIs_verify_captcha() {
        return is_verify_captcha;
    }

    public void setIs_verify_captcha(boolean is_verify_captcha) {
        this.is_verify_captcha = is_verify_captcha;
    }

    public boolean isIs_big() {
        return is_big;
    }

    public void setIs_big(boolean is_big) {
        this.is_big = is_big;
    }

    public String getCaptcha_id() {
        return captcha_id;
    }

    public void setCaptcha_id(String captcha_id) {
        this.captcha_id = captcha_id;
    }

    public String getVerify_mode() {
        return verify_mode;
    }

    public void setVerify_mode(String verify_mode) {
        this.verify_mode = verify_mode;
    }

    public int getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(int withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getWithdraw_error_msg() {
        return withdraw_error_msg;
    }

    public void setWithdraw_error_msg(String withdraw_error_msg) {
        this.withdraw_error_msg = withdraw_error_msg;
    }
}
