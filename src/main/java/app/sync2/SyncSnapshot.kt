/*
 * Pairs deltas keyed by entity string with a complete flag.
 */
package app.sync2

class SyncSnapshot(val byEntity: HashMap<String, UserSyncDelta>, val complete: Boolean)
