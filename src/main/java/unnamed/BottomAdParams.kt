package unnamed

/**
 * Where a bottom banner ad is asked for: desc names the slot (e.g. "安全验证弹窗底部").
 */
data class BottomAdParams(val desc: String)
