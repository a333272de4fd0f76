/*
 * Success delivers a WechatBean; failure gives a message that may be null.
 */
package unnamed

import com.garrilix.common.bean.tx.WechatBean

/** The outcome of WxBindHelper.bindWx. */
interface BindWxListener {
    fun onBindWxSuccess(wechatBean: WechatBean)
    fun onBindWxFail(message: String?)
}
