package app.ui.auth

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay

internal suspend fun CounterTicker(value: ProduceStateScope<Int>) {
    while (true) {
        // Adds one every 30 seconds and ends only when the producing coroutine is cancelled.
        delay(30_000)
        value.value += 1
    }
}
