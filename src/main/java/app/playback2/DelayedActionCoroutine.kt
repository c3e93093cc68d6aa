package app.playback2

import g1.m_2
import kotlinx.coroutines.delay

class DelayedActionCoroutine(private val action: m_2) {
    suspend operator fun invoke() {
        delay(150L)
        // Any exception from a() is dropped after the 150 ms pause.
        runCatching { action.a() }
    }
}
