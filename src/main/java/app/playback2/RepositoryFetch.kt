package app.playback2

import app.core.dataStore
import kotlinx.coroutines.flow.first

/** Runs one of the player's repository or settings reads, selected by [mode]. */
class RepositoryFetch(val mode: Int, val playback: PlayerViewModel) : suspend () -> Any? {
    /**
     * Mode 1 reads one key from the settings snapshot. Modes 2 and above all return the whole
     * snapshot.
     */
    override suspend operator fun invoke(): Any? = when (mode) {
        0 -> playback.addonRepository.isProfileRestricted()
        1 -> playback.context.dataStore.data.first()[playback.settingsRepository.key("content_language")]
        2 -> playback.context.dataStore.data.first()
        else -> playback.context.dataStore.data.first()
    }
}
