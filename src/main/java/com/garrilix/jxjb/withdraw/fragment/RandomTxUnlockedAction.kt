/*
 * A callback with no parameters whose invoke does nothing.
 */
package com.garrilix.jxjb.withdraw.fragment

object RandomTxUnlockedAction : (() -> Unit) {

    override fun invoke() {
    }
}
