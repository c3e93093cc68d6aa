package app.livetv

import kotlinx.coroutines.delay

/** Chama [channel] 3 vezes, com 50 ms após cada chamada, se [enabled], se [counter] > 0 e se [counter]
 *  ainda não estiver registado em [manager]; no fim regista [counter] em [manager]. */
internal suspend fun repeatedActionLoop(enabled: Boolean, counter: Int, manager: IntArray?, channel: androidx.compose.ui.focus.FocusRequester) {
    if (!enabled || counter <= 0) return
    // A counter already recorded is skipped, so each counter value runs only once.
    if (manager?.get(0) == counter) return
    repeat(3) {
        runCatching { channel.requestFocus() }
        delay(50)
    }
    // Recorded even if every call failed. A null manager means nothing is recorded.
    if (manager != null) manager[0] = counter
}
