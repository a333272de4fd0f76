package unnamed

/**
 * The app-wide flag that lets a further popup show.
 */
object DialogManager {

    private var canShow = true

    @JvmStatic
    fun getCanShow(): Boolean = canShow

    @JvmStatic
    fun setCanShow(canShow: Boolean) {
        this.canShow = canShow
    }
}
