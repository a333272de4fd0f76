package com.garrilix.common.bean;

/**
 * The server's answer to a failed captcha: whether today's captcha checks are used up, and the text
 * that says so.
 */
public class YiDunVerifyErrorBean {
    private final boolean captchaVerifyOut;
    private final String captchaVerifyOutText;

    public YiDunVerifyErrorBean(boolean captchaVerifyOut, String captchaVerifyOutText) {
        this.captchaVerifyOut = captchaVerifyOut;
        this.captchaVerifyOutText = captchaVerifyOutText;
    }

    public boolean isCaptchaVerifyOut() {
        return captchaVerifyOut;
    }

    public String getCaptchaVerifyOutText() {
        return captchaVerifyOutText;
    }
}
