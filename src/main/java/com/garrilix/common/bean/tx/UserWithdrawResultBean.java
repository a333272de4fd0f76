package com.garrilix.common.bean.tx;

/**
 * The answer to a wallet withdrawal: prepay "1" for the check of the first stage, "2" once paid;
 * risk 2 when the risk control stopped it (risk_tips says why); contact_tips 1 for the success
 * notice.
 */
public class UserWithdrawResultBean {
    private String prepay;
    private int risk;
    private String risk_tips;
    private int contact_tips;

    public UserWithdrawResultBean(String prepay, int risk, String risk_tips, int contact_tips) {
        this.prepay = prepay;
        this.risk = risk;
        this.risk_tips = risk_tips;
        this.contact_tips = contact_tips;
    }

    public String getPrepay() {
        return prepay;
    }

    public int getRisk() {
        return risk;
    }

    public String getRisk_tips() {
        return risk_tips;
    }

    public int getContact_tips() {
        return contact_tips;
    }
}
