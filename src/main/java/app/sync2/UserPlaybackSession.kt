/*
 * Session id, sequence, start time and observed revision; withSequence returns a copy.
 */
package app.sync2

data class UserPlaybackSession(val sessionId: String, val sequence: Long, val startedAtMs: Long, val observedRevision: Long) {
  fun withSequence(nextSequence: Long): UserPlaybackSession {
    return copy(sequence = nextSequence)
  }
}
