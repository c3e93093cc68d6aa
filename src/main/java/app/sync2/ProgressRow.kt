package app.sync2

/**
 * One pending progress upsert of the user sync outbox: its row [id], when its playback session
 * began ([updatedAt], epoch ms) and the position it reports ([positionMs]). Built by
 * progress.parseProgressRow.
 */
data class ProgressRow(val id: Long, val updatedAt: Long, val positionMs: Long)
