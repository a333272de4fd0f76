package unnamed

/**
 * Result of an Alipay binding started by AlipayBindHelper.
 */
interface AlipayBindCallback {
    fun onBindSuccess()
    fun onBindFailed(s: String?)
}
