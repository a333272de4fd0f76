/*
 * For type 1, shows the task-complete or task-incomplete dialog by comparing video counts, and
 * ignores other types.
 */
package com.garrilix.jxjb.withdraw.fragment

class VideoTaskDialogAction(private val fragment: WithdrawFragment) : (Int) -> Unit {

    override fun invoke(type: Int) {
        if (type == 1) {
            // Throws if a count is null; for example, dayVideo 3 against needVideo 3 counts as
            // complete.
            if (fragment.noteRule()?.dayVideo!! >= fragment.noteRule()?.needVideo!!) {
                fragment.showTaskCompleteDialog()
            } else {
                fragment.showTaskIncompleteDialog()
            }
        }
    }
}
