package unnamed

/**
 * What the user picked in PlanOptionsDialog.
 */
interface PlanOptionListener {
    fun onDelete()
    fun onEdit()
}
