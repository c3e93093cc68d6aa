package app

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The application's opening/exit state, built by ZenvariaApplication with its two suspend
 * callbacks: [onOpened] (endOpeningWork: session open count, opening work, cloud and realtime
 * sync) and [onReopened] (startReopenedWork: the PrimeHub screen session). [BackgroundGate]
 * drives it: MainActivity's exit ends it and the next MainActivity.onCreate reopens it.
 *
 * [ended] is true from an exit until the app is reopened. The startup blocks read the same flag
 * under the names they give it: the realtime sync block skips its start once [started] (the
 * tracker has gone through an exit), the reopened-work block returns while [activeFlag] is set and
 * the cache cleanup runs only then (after an exit). Guess (the tracker's own class is not in the
 * tree): one flag under the three names, as each caller's comment reads it.
 */
class ForegroundTracker(
    private val onOpened: suspend () -> Unit,
    private val onReopened: suspend () -> Unit,
) {
    val ended = AtomicBoolean(false)

    val started: AtomicBoolean
        get() = ended

    val activeFlag: AtomicBoolean
        get() = ended

    /** Marks the exit: the opening work and the session blocks stop starting anything. */
    fun end() {
        ended.set(true)
    }

    /** Clears the exit and runs the opening work, then the reopened (session) work. */
    suspend fun reopen() {
        ended.set(false)
        onOpened()
        onReopened()
    }
}
