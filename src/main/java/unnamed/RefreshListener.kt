package unnamed

/**
 * Told when a dialog changed what its opener shows, so the opener reloads.
 */
interface RefreshListener {
    fun onRefresh()
}
