package unnamed

/** The outcome of AlipayCodeBindHelper.bindAli. */
interface BindAliListener {
    fun onBindAliSuccess()
    fun onBindAliFail(message: String?)
}
