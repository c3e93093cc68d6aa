/*
 * Adds one to the produced value every 30 seconds until its coroutine is cancelled.
 */
package app.ui.auth

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay

internal suspend fun CounterTicker(scope: ProduceStateScope<Int>) {
    while (true) {
        delay(30_000)
        scope.value += 1
    }
}
