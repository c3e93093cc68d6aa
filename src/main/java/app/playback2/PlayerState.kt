package app.playback2

/**
 * The player screen's state, held in a compose MutableState / the view models' MutableStateFlow
 * (PlayerViewModel.kt, PlayerViewModel.6.kt and PlaybackViewModel.kt start it as `PlayerState()`,
 * so every field has a default). Immutable: a change is a new instance (copy).
 *
 * Written from its readers; only the fields whose type the readers show are here (Java readers
 * read them as fields, hence @JvmField):
 * - [selection]: only tested against null (ClearSelectionCoroutine clears the selected/pending/active
 *   flags when one is set); its type is shown nowhere, so Any?.
 * - [errorMessage]: the error shown on the screen; controls are not auto-hidden while one is set
 *   (ControlsVisibilityCheck/Update).
 * - [quality]: the quality label ("Alto"/"High", "Médio"/"Medium", "Baixo"/"Bottom", "Low" ...) that
 *   QualityLevelCoroutine maps to a level; non-null (it calls hashCode on it).
 * - [entries], [entriesEnabled], [secondaryEnabled]: read by PlaybackAutoplayTask (autoplay acts only
 *   while the entries are enabled and not empty; the secondary option also raises loading).
 * - [busy], [loading]: ReliefCheckCoroutine skips its memory relief while either is set.
 * - [title]: the media title; PlayerViewModel.loadMedia copies its non-null mediaTitle (String) into it and
 *   PlaybackControlsContent keys the controls' effect on it. Default "" (guess, as for quality).
 * Defaults are guesses (nothing shows them): null / false / empty, and "" for quality (which
 * QualityLevelCoroutine maps to its default level, as any unknown label).
 * Not written (their types or defaults are not shown by a reader that compiles yet): seamlessMode,
 * audioLanguage, subtitleLanguage, sourceKey, stream, streamUrl, url, streams, selectedStream,
 * selectedKey, pendingAction, resumePosition, sourcesJob, sourcesStatus, isLoadingSources, device, tag,
 * blocker, streamVersion. PlayerUiState (the same role in other pieces) is not joined here.
 */
data class PlayerState(
    @JvmField val selection: Any? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val quality: String = "",
    @JvmField val entries: List<Any?> = emptyList(),
    @JvmField val entriesEnabled: Boolean = false,
    @JvmField val secondaryEnabled: Boolean = false,
    @JvmField val busy: Boolean = false,
    @JvmField val loading: Boolean = false,
    @JvmField val title: String = "",
)
