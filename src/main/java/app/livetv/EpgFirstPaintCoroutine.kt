/*
 * Logs a live_epg_first_paint perf event for a provider and category pair when the channel map is
 * not empty. The categoryId state holds the last logged key, so later runs with the same pair log
 * nothing.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.core.PerfTracker

internal class EpgFirstPaintCoroutine(
    private val state: LiveTvEpgWindowInput,
    private val channels: HashMap<*, *>,
    private val categoryId: MutableState<String?>,
    private val providerId: MutableLongState,
) {
    suspend operator fun invoke() {
        val provider = state.providerId
        val category = state.categoryId
        // For provider 3 and category news, the key is 3|news.
        val key = "$provider|$category"
        if (channels.isNotEmpty()) {
            // Reports the first paint once per provider/category pair.
            if (categoryId.value != key) {
                categoryId.value = key
                PerfTracker.log(
                    providerId.longValue,
                    "live_epg_first_paint",
                    "provider=$provider category=$category channels=${channels.size}",
                )
            }
        }
    }
}
