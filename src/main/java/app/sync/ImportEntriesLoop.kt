/*
 * Runs HiddenGroupUpdater on the IO dispatcher for each entry, one at a time, then restarts the
 * guide timer. A non-blank trimmed raw value becomes the only entry; a null or blank value falls
 * back to loadEligibleChannels().
 */
package app.sync

import com.zenvaria.tv.data.repository.HiddenGroupUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun importEntriesLoop(
    owner: TvViewModel,
    raw: String?,
    profileId: String?,
    isManual: Boolean
) {
    val entries = raw?.trim()
        ?.takeIf { it.isNotBlank() }
        ?.let { listOf(it) }
        ?: owner.loadEligibleChannels()

    entries.forEach { item ->
        withContext(Dispatchers.IO, HiddenGroupUpdater(profileId, item, owner.iptvRepository, isManual))
    }
    owner.restartGuideTimer()
}
