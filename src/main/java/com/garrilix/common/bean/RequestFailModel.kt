package com.garrilix.common.bean

/**
 * A failed request: the server's message for the user.
 */
class RequestFailModel(val errMsg: String?)
