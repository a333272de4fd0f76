// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app, not served): the user's authorisation
// in the Alipay app. No Alipay app runs here: every request is granted at once, with a new auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Granted: resultStatus "9000" and a result text that carries the auth code. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + UUID.randomUUID().toString().replace("-", ""));
        result.put("memo", "");
        return result;
    }
}
