package app.playback2

import kotlinx.coroutines.CompletableDeferred

/** One text queued in TranslationCache for the next batch, and the deferred its callers await. */
internal class PendingItem(val text: String, val deferred: CompletableDeferred<String>)
