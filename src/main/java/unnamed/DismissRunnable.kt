package unnamed

/**
 * A delayed task that closes something (handed to DelayUtils.postDelayed).
 */
abstract class DismissRunnable : Runnable
