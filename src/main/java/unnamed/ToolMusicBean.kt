package unnamed

/**
 * The tool page's music list.
 */
class ToolMusicBean {

    class MusicItem(
        var title: String? = null,
        var content: String? = null,
        var imageUrl: String? = null
    )
}
