package com.garrilix.common.bean.qcjb

/**
 * Where a bottom banner ad is placed: in a dialog or a page, the placement's name and its id.
 */
data class BottomADParam(val isDialog: Boolean, val module_type: String, val did: String)
