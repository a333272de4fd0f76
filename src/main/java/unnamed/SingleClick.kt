package unnamed

/**
 * Marks a click handler that takes one tap per interval (the tap throttling of ClickAspect).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.EXPRESSION)
annotation class SingleClick
