package com.garrilix.common.bean.xyjb

/**
 * The seven-day sign-in of a new user: whether today's sign-in is done.
 */
class NewerSevenSignInBean(var today_finish: Boolean? = null)
