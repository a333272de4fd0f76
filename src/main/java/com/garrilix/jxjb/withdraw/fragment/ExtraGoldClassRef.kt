package com.garrilix.jxjb.withdraw.fragment

/**
 * Property reference to javaClass, used by the extra gold dialog.
 */
internal val extraGoldClassRef = Any::javaClass
