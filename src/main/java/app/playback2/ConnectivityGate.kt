package app.playback2

/**
 * The name three decompiled pieces of the AI subtitle translator give [TranslationCache]
 * (StartPlaybackTask runs its `monitor()`, the batching loop its init launches; AwaitFlowSuspend
 * receives from its `requests`; DelayedCallback reads its `activeCount` and tells its `listener`
 * the translator is idle), and PlaybackViewModel's `connectivity` (it resets its `paused`): the
 * same members, so one class under two names.
 */
typealias ConnectivityGate = TranslationCache
