package app.sync3

/**
 * The one-shot startup handoff from the details screen to the player. PlaybackResolver
 * (app/details) records the stream choice it has just made, as a [Decision] (media type
 * "series"/"movie", tmdb id, season, episode, ..., [Decision.atMs] = SystemClock.elapsedRealtime()),
 * right before it opens the player; PlayerViewModel.loadMedia (app/playback2) takes it once,
 * clearing the slot, and keeps it only when it matches the request and is at most two minutes old.
 *
 * Joined: PlaybackResolver writes this same slot under the name StreamMetricsTracker.pendingOpening
 * and builds the record under the name StreamDecision (the fifteen fields of [Decision], in order);
 * neither name exists anywhere else, so that caller should point here and at [Decision].
 */
object StartupHandoffStore {
    @Volatile
    var pending: Decision? = null
}
