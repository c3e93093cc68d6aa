package app.playback2

/**
 * The player view models' UI state (`MutableStateFlow(PlayerUiState())` in PlaybackViewModel.kt,
 * PlayerViewModel.4/5/7.kt), read by the player screen's effects. Every field has a default.
 *
 * Written from its readers; only fields whose type a reader shows are here (@JvmField for Java readers):
 * - [error]: the playback error text on screen (PlaybackErrorReporter copies `error = errorMessage`, a
 *   String; the error screen shows while it is set; DelayedReleaseTask / DelayedPlayerReleaseTask /
 *   PlaybackWatchdog act on null / non-null).
 * - [items]: the list PlaylistSizeRoutine counts (the selection moves to its size); element type not
 *   shown, so Any?.
 * Defaults (null, empty) are guesses. The other ~60 fields the view models copy (isLoading, streams,
 * currentStream, title, backdropUrl, selectedStream, subtitles ...) are not written here: their types
 * come with the view models, which are not buildable yet. Possibly the same class as [PlayerState]
 * (the same `_uiState` role in sibling pieces); not joined (guess only).
 */
data class PlayerUiState(
    @JvmField val error: String? = null,
    @JvmField val items: List<Any?> = emptyList(),
)
