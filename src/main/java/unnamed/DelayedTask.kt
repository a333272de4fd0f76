package unnamed

/**
 * A task for DelayUtils: its run() is called on the main thread.
 */
abstract class DelayedTask : Runnable
