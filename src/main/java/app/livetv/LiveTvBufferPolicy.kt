package app.livetv

data class LiveTvBufferPolicy(
    val label: String,
    val effectiveProfile: OttRenderControls,
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
    val targetBufferBytes: Int,
    val backBufferMs: Int,
) {
    /**
     * Every buffer setting and the profile are kept; only the label is replaced.
     */
    fun withEmptyLabel(): LiveTvBufferPolicy = copy(label = "")
}
