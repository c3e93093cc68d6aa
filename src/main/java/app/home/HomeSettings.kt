package app.home

/**
 * Home screen settings as the playback hint reads them: only [fastTimeouts], a Boolean.
 * Decided by its only user, app/home/PlaybackHintCoroutine.kt (`currentSettings.value.fastTimeouts`).
 */
data class HomeSettings(val fastTimeouts: Boolean)
