// Stand-in for the YiDun captcha SDK's CaptchaListener (com.netease.nis.captcha): told how a check
// went.
package com.netease.nis.captcha;

public interface CaptchaListener {

    void onReady();

    /** A non-empty validate is the token that the app's server checks. */
    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
