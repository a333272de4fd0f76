/*
 * For type 1, goes on with the withdrawal when the task's videos are all watched, or shows the
 * task dialog again, by comparing video counts; other types are ignored.
 */
package com.garrilix.jxjb.withdraw.fragment

class VideoTaskDialogAction(private val fragment: WithdrawFragment) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            // Throws if a count is null; for example, dayVideo 3 against needVideo 3 counts as
            // complete.
            if (fragment.selectedRule?.dayVideo!! >= fragment.selectedRule?.needVideo!!) {
                fragment.startWithdraw()
            } else {
                fragment.showTaskVideoDialog()
            }
        }
    }
}
