// Stand-in for the WeChat open SDK's IWXAPIEventHandler (com.tencent.mm.opensdk, not served): what
// the app's WeChat callback screen is told.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPIEventHandler {
    void onResp(SendAuth.Resp resp);
}
