package unnamed

/**
 * A piece of work that lives as long as a dialog: cancel() runs its cancel action once.
 */
class DialogJob(private val onCancel: () -> Unit = {}) {
    private var cancelled = false

    fun cancel() {
        if (!cancelled) {
            cancelled = true
            onCancel()
        }
    }
}
