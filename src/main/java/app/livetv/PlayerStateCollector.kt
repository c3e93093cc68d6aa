package app.livetv

import s1.a0_2
import s1.i_2

internal class PlayerStateCollector(
    private val collectorScope: a0_2,
) {

    // Consumes every change of each event delivered in the initial pass, until cancelled.
    suspend fun collect() {
        while (true) {
            val event = collectorScope.b(i_2.Initial)
            // Changes run in list order, one event at a time.
            for (change in event.a) {
                change.a()
            }
        }
    }
}
