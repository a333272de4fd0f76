/*
 * Accepts an integer close type for an error tip and ignores it.
 */
package com.garrilix.jxjb.withdraw.fragment

object ErrorTipCloseAction : (Int) -> Unit {

    override fun invoke(type: Int) {
    }
}
