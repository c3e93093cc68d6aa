/*
 * Suspends in the context's awaitEvents call, passing LambdaDispatcher(27) as the handler.
 */
package app.playback2

import app.dns.LambdaDispatcher
import events.awaitEvents
import playback.PlaybackContext

class StreamProbeCoroutine : suspend (PlaybackContext) -> Unit {

    override suspend fun invoke(context: PlaybackContext) {
        context.awaitEvents(handler = LambdaDispatcher(27))
    }
}
