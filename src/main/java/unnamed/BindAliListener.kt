package unnamed

/** The outcome of AliPayBindHelper.bindAli. */
interface BindAliListener {
    fun onBindAliSuccess()
    fun onBindAliFail(message: String?)
}
