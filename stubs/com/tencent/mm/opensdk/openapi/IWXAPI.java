// Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.opensdk, not served): the app's line to
// the WeChat app. No WeChat app runs here: a login request is granted at once with a new auth code,
// and the answer opens the app's "<package>.wxapi.WXEntryActivity", as WeChat does; that screen
// reads it with handleIntent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class IWXAPI {

    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_ERR = "_wxapi_baseresp_errcode";

    private final Context context;

    IWXAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sends the login request to WeChat; false when there is nothing to send. */
    public boolean sendReq(SendAuth.Req req) {
        if (req == null) {
            return false;
        }
        Intent answer = new Intent()
                .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR, SendAuth.Resp.ERR_OK)
                .putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(EXTRA_STATE, req.state);
        context.startActivity(answer);
        return true;
    }

    /** Hands WeChat's answer in [intent] to [handler]; false when the intent carries none. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR, -1);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }
}
