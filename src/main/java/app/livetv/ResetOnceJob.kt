package app.livetv

class ResetOnceJob(
    private val key: String?,
    private val positions: HashMap<String, Int>,
    private val controller: androidx.compose.foundation.lazy.LazyListState,
    private val flag: androidx.compose.runtime.MutableState<Boolean>,
) {

    // Scrolls to the stored position for the key only once.
    suspend fun run() {
        // The flag is set only after a scroll, so a missing key or position retries on the next
        // run.
        if (flag.value) return
        val k = key ?: return
        val target = positions[k] ?: return
        controller.scrollToItem(target, 0)
        flag.value = true
    }
}
