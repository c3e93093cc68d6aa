/*
 * Holds one observed playback error; the exception is held weakly, so it can be cleared.
 */
package app.livetv

import java.lang.ref.WeakReference

data class ObservedError(
    val exception: WeakReference<*>,
    val stage: PlaybackStage,
    val entryRequest: Boolean,
    val httpStatus: Int?,
)
