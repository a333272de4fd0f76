// Stand-in for the YiDun captcha SDK's Captcha (com.netease.nis.captcha), a verification service
// that can't be had here: every check passes. validate() tells the listener, on the main thread,
// that it is ready, then gives a non-empty token and closes as verified.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {

    public enum CloseType {
        USER_CLOSE,
        VERIFY_SUCCESS_CLOSE,
        TIP_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;
    private int checks;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Runs a check with the configuration given to init; nothing without one. */
    public void validate() {
        CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        String token = "passed-" + config.captchaId + "-" + (++checks);
        main.post(() -> {
            config.listener.onReady();
            config.listener.onValidate("true", token, "passed");
            config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    /** Forgets the configuration; a new init is needed before the next check. */
    public void destroy() {
        configuration = null;
    }
}
