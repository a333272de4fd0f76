package com.garrilix.common.bean.qcjb

/**
 * The server accepted the one-tap phone verification tokens.
 */
class YIDunAuthBean
