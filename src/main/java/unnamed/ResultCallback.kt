package unnamed

/**
 * Hands one asynchronous result to its caller.
 */
fun interface ResultCallback<T> {
    fun onResult(t: T)
}
