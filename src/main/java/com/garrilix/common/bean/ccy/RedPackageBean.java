package com.garrilix.common.bean.ccy;

/**
 * An opened red packet: the money in it.
 */
public class RedPackageBean {
    private double red;

    public RedPackageBean(double red) {
        this.red = red;
    }

    public double getRed() {
        return red;
    }
}
