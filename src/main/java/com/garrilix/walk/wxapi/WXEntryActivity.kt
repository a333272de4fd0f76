package com.garrilix.walk.wxapi

import android.app.Activity
import android.os.Bundle
import com.garrilix.common.bean.walk.BindWXEvent
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * The screen WeChat opens with its answer to the app's login request (WeChat finds it by this
 * name). A granted login is handed on as a BindWXEvent with the request's state as its position;
 * the screen shows nothing and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)
        finish()
    }

    override fun onResp(resp: SendAuth.Resp) {
        if (resp.errCode == SendAuth.Resp.ERR_OK) {
            EventBus.getDefault().post(BindWXEvent(resp.code, resp.state))
        }
    }
}
