package unnamed

/**
 * Marks a method whose calls are reported to analytics: desc tells what happened, key is the event
 * and name the module.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EventTrack(val desc: String = "", val key: String = "", val name: String = "")
