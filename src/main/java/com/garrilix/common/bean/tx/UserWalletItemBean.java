package com.garrilix.common.bean.tx;

import java.util.List;

/**
 * One group of wallet amounts (normal or by level): its title, its note and its amounts.
 */
public class UserWalletItemBean {
    private String title;
    private String desc;
    private List<UserWalletRuleListBean> rule_list;

    public UserWalletItemBean(String title, String desc, List<UserWalletRuleListBean> rule_list) {
        this.title = title;
        this.desc = desc;
        this.rule_list = rule_list;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<UserWalletRuleListBean> getRule_list() {
        return rule_list;
    }
}
