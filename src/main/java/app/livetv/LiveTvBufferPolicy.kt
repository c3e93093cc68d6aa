/*
 * An immutable set of playback buffer sizes and timings, tied to a render profile and tagged with
 * a label.
 */
package app.livetv

data class LiveTvBufferPolicy(
    @JvmField val label: String,
    val effectiveProfile: OttRenderControls,
    @JvmField val minBufferMs: Int,
    @JvmField val maxBufferMs: Int,
    @JvmField val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
    val targetBufferBytes: Int,
    val backBufferMs: Int,
) {
    /**
     * The copy keeps every other field and sets label to an empty string.
     */
    fun withEmptyLabel(): LiveTvBufferPolicy = copy(label = "")
}
