package com.garrilix.common.bean.xyjb;

import java.util.List;

/**
 * The withdraw tiers of the "win a thousand" home and the feed of recent withdrawals.
 */
public class WithdrawInfoBean {
    private List<WithdrawList> list;
    private List<Lb_list> lb_list;

    public List<WithdrawList> getList() {
        return list;
    }

    public void setList(List<WithdrawList> list) {
        this.list = list;
    }

    public List<Lb_list> getLb_list() {
        return lb_list;
    }

    public void setLb_list(List<Lb_list> lb_list) {
        this.lb_list = lb_list;
    }

    /**
     * One tier: its amount, how many tiers share its row (place), the payout way (txfs 1 WeChat or
     * Alipay by amount, 2 Alipay), and what it asks before paying: a reward video (jlsp_num 1), a
     * phone check (is_verify_phone 1) or a captcha (is_verify_captcha, with captcha_id and
     * verify_mode).
     */
    public static class WithdrawList {
        private Integer place;
        private Integer txfs;
        private String money;
        private Integer withdraw_id;
        private String captcha_id;
        private String verify_mode;
        private Integer jlsp_num;
        private int is_verify_phone;
        private boolean is_verify_captcha;

        public Integer getPlace() {
            return place;
        }

        public void setPlace(Integer place) {
            this.place = place;
        }

        public Integer getTxfs() {
            return txfs;
        }

        public void setTxfs(Integer txfs) {
            this.txfs = txfs;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Integer getWithdraw_id() {
            return withdraw_id;
        }

        public void setWithdraw_id(Integer withdraw_id) {
            this.withdraw_id = withdraw_id;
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

        public Integer getJlsp_num() {
            return jlsp_num;
        }

        public void setJlsp_num(Integer jlsp_num) {
            this.jlsp_num = jlsp_num;
        }

        public int is_verify_phone() {
            return is_verify_phone;
        }

        public void set_verify_phone(int is_verify_phone) {
            this.is_verify_phone = is_verify_phone;
        }

        public boolean is_verify_captcha() {
            return is_verify_captcha;
        }

        public void set_verify_captcha(boolean is_verify_captcha) {
            this.is_verify_captcha = is_verify_captcha;
        }
    }

    /** One line of the withdrawal feed: who withdrew how much. */
    public static class Lb_list {
        private String nickname;
        private String money;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
