package app.playback2

import app.functions.i0_2

internal class SelectIndexCoroutine(
    private val mode: Int,
    private val index: Int,
    private val navigator: i0_2,
) {
    suspend operator fun invoke() {
        // Navigates only in mode 1 with a non-negative index.
        if (mode == 1 && index >= 0) navigator.f(index, 0)
    }
}
