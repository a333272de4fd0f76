package unnamed

/**
 * EventBus: the dialog shown under this tag was closed with this result.
 */
class DismissEvent(val tag: String?, val result: Any?)
