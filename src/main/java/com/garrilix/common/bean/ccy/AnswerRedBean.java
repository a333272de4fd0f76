package com.garrilix.common.bean.ccy;

/**
 * One red packet of the grid: its index, and its status (1 not opened, 0 opened).
 */
public class AnswerRedBean {
    private int status;
    private int index;

    public AnswerRedBean(int index, int status) {
        this.index = index;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }
}
