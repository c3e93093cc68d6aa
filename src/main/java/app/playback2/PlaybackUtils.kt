package app.playback2

import java.util.UUID

/**
 * R8 outline holder of the player screen's statics. Only the members
 * the calls determine:
 * - `pipToken`: the token put as extra "com.primehub.tv.pip.TOKEN" into the picture-in-picture control intents
 *   (DispatchingFunction2); `TrackTag` is the value PipControlReceiver compares that extra with, ignoring any
 *   broadcast whose token differs. Sender and receiver must hold the same value, so TrackTag is pipToken.
 *   Guess: one random UUID per process (the value is not shown; it only has to be unknown to other apps).
 * - `TAG`: a log tag that the playback2 coroutines read into unused locals. Guess: "PlaybackUtils" (the value
 *   is never used by any caller).
 * The many other members callers name (composables, playback steps) are not determined.
 */
object PlaybackUtils {
    @JvmField
    val pipToken: String = UUID.randomUUID().toString()

    @JvmField
    val TrackTag: String = pipToken

    @JvmField
    val TAG: String = "PlaybackUtils"
}
