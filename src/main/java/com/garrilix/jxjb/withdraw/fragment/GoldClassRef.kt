package com.garrilix.jxjb.withdraw.fragment

/**
 * Property reference to javaClass, used by the gold dialog.
 */
internal val goldClassRef = Any::javaClass
