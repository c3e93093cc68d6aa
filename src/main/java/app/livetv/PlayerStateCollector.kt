package app.livetv

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class PlayerStateCollector(
    private val collectorScope: AwaitPointerEventScope,
) {

    // Consumes every change of each event delivered in the initial pass, until cancelled.
    suspend fun collect() {
        while (true) {
            val event = collectorScope.awaitPointerEvent(PointerEventPass.Initial)
            // Changes run in list order, one event at a time.
            for (change in event.a) {
                change.a()
            }
        }
    }
}
