package app.ui.auth

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Consumes every pointer change it receives, without end. */
class FlowCollectCoroutine {

    /**
     * Returns Nothing: the loop ends only when the surrounding coroutine is cancelled.
     */
    suspend fun AwaitPointerEventScope.consumeAll(): Nothing {
        while (true) {
            val event = awaitPointerEvent()
            for (change in event.changes) {
                // Consumed changes are treated as handled by later pointer handlers.
                change.consume()
            }
        }
    }
}
