package com.garrilix.common.bean;

/**
 * One row of the extra-withdraw video progress: its text ("看第N个视频") and status
 * (0 pending, 1 current, 2 done).
 */
public class WithdrawExtraProgressBean {
    private String text;
    private int status;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
