package app.livetv

import app.playback2.CallbackLambda
import rh.f0_2
import z4.g_2
import z4.h

class LiveTvSource(
    calls: f0_2,
    val sessionFactory: CallbackLambda,
) : g_2 {
    val callSource = PlayerSessionManager(calls)

    /**
     * Always throws, so sessions must be obtained through sourceForScope.
     */
    override fun a(): h {
        throw IllegalStateException("Live TV requires a player-owned playback session")
    }

    /**
     * Throws ClassCastException if the factory result is not a g_2.
     */
    fun sourceForScope(scope: TrackingHttpClient): g_2 = sessionFactory.invoke(scope) as g_2
}
