package app.ui.auth

import app.common.FrameCallback
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

/** Runs [action] up to four times, waiting for the next frame after each failed attempt. */
class RetryCoroutine(val action: g1.m_2) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // There are at most four attempts. runCatching treats any thrown Throwable as a failed
        // attempt instead of ending the loop.
        for (attempt in 0 until 4) {
            if (runCatching { action.a() }.isSuccess) {
                break
            }
            // A frame wait also follows the fourth failure. The loop then ends without reporting
            // that every attempt failed.
            val frameCallback = FrameCallback(26)
            q0.o_2.J(coroutineContext).f0(frameCallback)
        }
    }
}
